/*
 * Null-or-empty test; anything that is neither text nor a Collection, such as an empty array or
 * Map, counts as non-empty.
 */
package com.mk.kaoba.util;

import java.util.Collection;

/**
 * 空值检查
 */
public class CheckoutUtil {

	/**
	 * null、空白文字（只有空格也算空）和空集合返回 true，其余返回 false。
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			return o.toString().trim().length() == 0;
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		return false;
	}
}
