/*
 * Holder for the views of one menu cell, filled by WeishangMenuAdapter.getView and stored as the
 * row view's tag. It also keeps the adapter that created it.
 */
package com.renritor.android.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class WeishangMenuViewHolder 
{
	RelativeLayout layout;
    ImageView icon;
    TextView titleText;
    TextView descText;
    TextView joinedLabel;
    TextView contactLabel;
    ImageView divider;
    TextView extraLabel;
	TextView statusText;

	final WeishangMenuAdapter adapter;

    WeishangMenuViewHolder(WeishangMenuAdapter weishangMenuAdapter)
    {
        super();   
        adapter = weishangMenuAdapter;
    }
}
