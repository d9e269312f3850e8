/*
 * Plain holder for one row's layout, image and text views.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CellViewHolder {
	public LinearLayout layout;
	public ImageView image;
	public TextView text;
}
