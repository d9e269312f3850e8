/*
 * Holder for one report row's views: an avatar, three images, and the nickname, label, description
 * and time texts, plus the owning TryReportAdapter.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TryReportHolder {

	public ImageView avatar;
	public ImageView image1;
	public ImageView image2;
	public ImageView image3;
	public TextView nickname;
	public TextView label;
	public TextView desc;
	public TextView time;

	final TryReportAdapter adapter;

	TryReportHolder(TryReportAdapter adapter) {
		this.adapter = adapter;
	}
}

