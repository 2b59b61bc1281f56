/*
 * Null-safe string helpers: one tests for null or empty through TextUtils, the other turns null
 * into an empty string.
 */
package com.calrilia.auer.util;

import android.text.TextUtils;

public class Utility9898 {

	/** True for null or an empty string. */
	public static boolean isEmptyOrNullString(String str) {
		return TextUtils.isEmpty(str);
	}

	/** Null comes back as an empty string, any other string as it is. */
	public static String coerceEmptyOrNullString(String str) {
		return str == null ? "" : str;
	}

}
