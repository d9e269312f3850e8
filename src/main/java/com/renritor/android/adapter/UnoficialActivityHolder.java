/*
 * Holder for one activity row's views: money, time, title, total, count, open-time, countdown,
 * status, screenshot, preview and detail texts, a background layout and a source layout, a
 * MarkingView score with its average text, and a divider. It also keeps a final reference to the
 * owning UnoficialActivityAdapter.
 */
package com.renritor.android.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.ui.MarkingView;

class UnoficialActivityHolder {

	public TextView moneyText;
	public TextView timeText;
	public RelativeLayout background;
	public TextView titleText;
	public TextView totalMoneyText;
	public TextView countText;
	public TextView openTimeText;
	public TextView countdownText;
	public TextView statusText;
	public TextView screenshotText;
	public MarkingView scoreView;
	public TextView avgScoreText;
	public View divider;
	public RelativeLayout sourceLayout;
	public TextView previewText;
	public TextView detailText;

	final UnoficialActivityAdapter adapter;

	UnoficialActivityHolder(UnoficialActivityAdapter adapter) {
		this.adapter = adapter;
	}
}

