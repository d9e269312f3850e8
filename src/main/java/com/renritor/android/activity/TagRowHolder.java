/*
 * Holds a grid row's name text so TagGridAdapter finds it once per inflated row.
 */
package com.renritor.android.activity;

import android.widget.TextView;

/**
 *标签分表项的保持器
 */
class TagRowHolder {

	public TextView nameText;
	final FilterGoodsListActivity activity;

	TagRowHolder(FilterGoodsListActivity activity) {
		this.activity = activity;
	}

}
