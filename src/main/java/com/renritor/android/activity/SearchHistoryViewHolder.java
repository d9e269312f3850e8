/*
 * Holds a history row's four views; it is stored in the row's tag so recycled rows skip
 * findViewById.
 */
package com.renritor.android.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SearchHistoryViewHolder {

	public RelativeLayout root;
	public ImageView icon;
	public TextView label;
	public ImageView deleteIcon;
}
