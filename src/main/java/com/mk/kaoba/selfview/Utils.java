package com.mk.kaoba.selfview;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {

	/**
	 * dp 转像素，四舍五入。例如 density 为 3 时 40dp 得 120。
	 */
	public static int dpToPx(float dp, Resources resources) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				resources.getDisplayMetrics()));
	}
}
