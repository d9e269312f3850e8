/*
 * Lays out the channels from ChannelsHelper as a grid of equal-width labels, three to a row, and
 * flips a channel's is_like flag on request. onCreate builds the rows and keeps the list.
 * setSelectStatus changes the same Channel object, then repaints through showStatus, which finds
 * the label at row index/3, column index%3.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;

import java.util.List;

/**
 * 定制页：选择喜欢的频道（每行三个标签，点击切换选中）
 */
public class CustomChannelsLabelLayout extends LinearLayout {

	private List channels;
	private LinearLayout row;

	public CustomChannelsLabelLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CustomChannelsLabelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void onCreate() {
		removeAllViews();
		channels = ChannelsHelper.get(getContext()).getChannels();
		// For example, 7 channels produce rows of 3, 3 and 1 labels.
		for (int i = 0; i < channels.size(); i++) {
			if (i % 3 == 0) {
				row = new LinearLayout(getContext());
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			TextView label = new TextView(getContext());
			label.setGravity(Gravity.CENTER);
			label.setPadding(0, 24, 0, 24);
			label.setText(((Channel) channels.get(i)).dataBean.name);
			// The listener receives the one-based position i + 1, while setSelectStatus and
			// showStatus take the zero-based list index.
			label.setOnClickListener(new CustomChannelsLabelClickListener(this, i + 1));
			row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			// The label is added to its row before showStatus runs, because showStatus finds it
			// through the view tree.
			showStatus(i);
		}
	}

	public void setSelectStatus(int index) {
		Channel channel = (Channel) channels.get(index);
		// Changes the Channel in place, so any other holder of the list from ChannelsHelper sees
		// the new value.
		channel.is_like = !channel.is_like;
		showStatus(index);
	}

	private void showStatus(int index) {
		TextView label = (TextView) ((LinearLayout) getChildAt(index / 3)).getChildAt(index % 3);
		boolean like = ((Channel) channels.get(index)).is_like;
		label.setSelected(like);
		label.setTextColor(like ? 0xffffffff : 0xff666666);
		label.setBackgroundColor(like ? 0xffff5000 : 0x00000000);
	}
}
