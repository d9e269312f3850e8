/*
 * String helpers that treat null and the empty string alike.
 */
package com.renritor.android.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String nullStrToEmpty(String str) {
		return str == null ? "" : str;
	}
}
