package com.mk.kaoba.util;

/**
 * Declares no fields or methods, so there is nothing to call on it.
 */
public class CommunicationUtil {
}
