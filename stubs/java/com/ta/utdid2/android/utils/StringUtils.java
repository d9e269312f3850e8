// Stand-in for the utdid utilities (com.ta.utdid2.android.utils).
// String checks.
package com.ta.utdid2.android.utils;

public class StringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
