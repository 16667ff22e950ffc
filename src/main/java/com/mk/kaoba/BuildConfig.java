package com.mk.kaoba;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
