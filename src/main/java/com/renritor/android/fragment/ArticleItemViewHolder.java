/*
 * Holds public references to the views of one article row: a root layout, an icon, a footer
 * layout, three text views and a container group.
 */
package com.renritor.android.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ArticleItemViewHolder {
	public LinearLayout root;
	public ImageView icon;
	public LinearLayout footer;
	public TextView titleText;
	public TextView subtitleText;
	public TextView badgeText;
	public ViewGroup container;
}
