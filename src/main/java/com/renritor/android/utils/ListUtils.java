package com.renritor.android.utils;

import java.util.List;

public class ListUtils {

	public static int getSize(List list) {
		return list == null ? 0 : list.size();
	}

	public static boolean isEmpty(List list) {
		return list == null || list.size() == 0;
	}
}
