/*
 * Holds the current list sort type and sort rule in one shared instance; both start at 1 and reset
 * restores them to 1.
 */
package com.renritor.android.data;

import android.content.Context;

public class FilterHelper {


	private static FilterHelper instance;

	private int sortType = 1;

	private int sortRule = 1;

	private FilterHelper(Context context) {
		init();
	}

	/**
	 * The context is not stored, and after the first call it has no effect.
	 */
	public static FilterHelper get(Context context) {
		if (instance == null) {
			instance = new FilterHelper(context);
		}
		return instance;
	}

	private void init() {
		sortType = 1;
		sortRule = 1;
	}

	public void reset() {
		sortType = 1;
		sortRule = 1;
	}

	public void setSortTypeAndSortRule(int type, int rule) {
		this.sortType = type;
		this.sortRule = rule;
	}

	public int getSortType() {
		return sortType;
	}

	public int getSortRule() {
		return sortRule;
	}

	public String getSortName() {
		// Types 1, 2 and 5 map to display labels; any other type gets the error label.
		return sortType == 1 ? "默认" : sortType == 2 ? "价格"
				: sortType == 5 ? "关注度" : "排序错误";
	}

}
