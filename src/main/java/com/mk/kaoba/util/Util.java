/*
 * Reads the screen width in pixels from the resources' display metrics.
 */
package com.mk.kaoba.util;

import android.content.Context;

public class Util {

	/**
	 * 屏幕宽度（px）
	 */
	public static int getWith(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
