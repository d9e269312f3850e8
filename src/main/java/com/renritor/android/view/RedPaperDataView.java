/*
 * Vertical list of text lines showing an activity's statistics. setTextValue clears the view, adds
 * one label-value line per field, then adds up to two plain lines.
 */
package com.renritor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.data.WSActivity;

/**
 * 红包活动的统计数据
 */
public class RedPaperDataView extends LinearLayout {

	public RedPaperDataView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public RedPaperDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * activity must be non-null; each call rebuilds every line.
	 */
	public void setTextValue(WSActivity activity) {
		removeAllViews();
		addRow("加粉排名", String.valueOf(activity.jiafen_rank));
		addRow("有效时长", String.valueOf(activity.ac_useful_time));
		addRow("浏览次数", activity.view_count);
		addRow("分享次数", activity.share_count);
		addRow("复制次数", activity.copy_count);
		addRow("确认人数", activity.confirm_count);
		addRow("平均确认时间", activity.confirm_avg_time);
		// These two lines are skipped when their field is null.
		addLine(activity.between_time1);
		addLine(activity.between_time2);
	}

	private void addRow(String name, String value) {
		// A null value shows as 0 instead of dropping the row.
		addLine(name + "：" + (value == null ? "0" : value));
	}

	private void addLine(String text) {
		if (text == null) {
			return;
		}
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(0xff666666);
		// Padding is in raw pixels, not dp.
		view.setPadding(0, 6, 0, 6);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
