/*
 * Fills list rows for red-packet activities, of type UnoficialActivityData, with amount, start
 * time, status, background, scoring and countdown. getView reuses the holder from a recycled
 * view's tag, then rebinds from the activity at that position; is_over picks between an ended
 * layout with a score bar and screenshot count and an open layout with a countdown. is_for_me
 * decides the status label. Click listeners for preview and detail are rebuilt with the row's
 * position on every bind.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.RedPaperConfig;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.UnoficialActivityData;
import com.renritor.android.ui.MarkingView;

import java.util.List;

public class UnoficialActivityAdapter extends BaseAdapter {

	Context context;
	List<UnoficialActivityData> activities;
	private int category;
	private int sourceType;
	RedPaperConfig redPaperConfig = RedPaperHelper.get(context).getRedPaperConfig();

	public UnoficialActivityAdapter(Context context, List activities, int category, int sourceType) {
		this.context = context;
		this.activities = activities;
		this.category = category;
		this.sourceType = sourceType;
	}

	/**
	 * Unlike most adapters here, this one notifies the list itself after swapping the data.
	 */
	public void setData(List activities) {
		this.activities = activities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activities == null ? 0 : activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the activity's own id as the row id, so getItemId and getItem need a non-null list
		// and a valid position.
		return activities.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnoficialActivityHolder holder;
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			holder = new UnoficialActivityHolder(this);
			convertView = layoutInflater.inflate(R.layout.listview_unoficialactivity, null);
			holder.moneyText = (TextView) convertView.findViewById(R.id.money_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
			holder.background = (RelativeLayout) convertView.findViewById(R.id.background);
			holder.titleText = (TextView) convertView.findViewById(R.id.central_text);
			holder.totalMoneyText = (TextView) convertView.findViewById(R.id.total_money_text);
			holder.countText = (TextView) convertView.findViewById(R.id.count_text);
			holder.openTimeText = (TextView) convertView.findViewById(R.id.opentime_text);
			holder.countdownText = (TextView) convertView.findViewById(R.id.countdown_text);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			holder.screenshotText = (TextView) convertView.findViewById(R.id.screenshot_text);
			holder.scoreView = (MarkingView) convertView.findViewById(R.id.score_view);
			holder.avgScoreText = (TextView) convertView.findViewById(R.id.avg_score_text);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.sourceLayout = (RelativeLayout) convertView.findViewById(R.id.source_layout);
			holder.previewText = (TextView) convertView.findViewById(R.id.preview_text);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail_text);
			convertView.setTag(holder);
		} else {
			holder = (UnoficialActivityHolder) convertView.getTag();
		}
		holder.moneyText.setText(activities.get(position).total_money + "元");
		// start_time is in seconds and is scaled to milliseconds for Utils.getTime.
		holder.timeText.setText(Utils.getTime(activities.get(position).start_time * 1000L));
		// 0 hides the label and 2 shows the completed label. For 1, && binds tighter than ||, so
		// the failed label is shown when is_over == 1 or when full_time != 0 with is_copy == 0:
		// e.g. is_over 0, full_time 5, is_copy 0 fails, but is_copy 1 stays in progress. Any other
		// value leaves the label as a recycled row had it.
		if (activities.get(position).is_for_me == 0) {
			holder.statusText.setVisibility(View.GONE);
		} else if (activities.get(position).is_for_me == 1) {
			holder.statusText.setVisibility(View.VISIBLE);
			if (activities.get(position).is_over == 1
					|| activities.get(position).full_time != 0
					&& activities.get(position).is_copy == 0) {
				holder.statusText.setText("任务失败");
			} else {
				holder.statusText.setText("进行中");
			}
		} else if (activities.get(position).is_for_me == 2) {
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText("已完成");
		}

		// Only 1 and 0 are handled; any other is_over value leaves background, score and countdown
		// views from the recycled row.
		if (activities.get(position).is_over == 1) {
			holder.background.setBackgroundResource(R.drawable.lb_home_hb3);
			holder.screenshotText.setVisibility(View.VISIBLE);
			holder.scoreView.setVisibility(View.VISIBLE);
			holder.avgScoreText.setVisibility(View.VISIBLE);
			QLog.LOGD("avg_score:" + position + ":"
					+ activities.get(position).avg_score * 100 / 5f);

			// Turns a score out of 5 into a percentage: 4.2 gives 84 and 3.33 gives 66.6, which
			// the int cast truncates to 66; the bar then gets 84 or 66 of 100.
			holder.scoreView.setData((int) (activities.get(position).avg_score * 100 / 5f), 100);

			if (activities.get(position).avg_score != 0) {
				holder.avgScoreText.setText("(" + activities.get(position).avg_score + "分)");
			} else {
				holder.avgScoreText.setText("(暂无评分)");
			}
			holder.countdownText.setVisibility(View.GONE);
			holder.openTimeText.setText("结束于 "
					+ Utils.getTime(activities.get(position).start_time * 1000L));
			holder.timeText.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		} else if (activities.get(position).is_over == 0) {
			if (activities.get(position).full_time == 0
					|| activities.get(position).is_for_me == 1
					&& activities.get(position).is_copy == 1) {
				holder.background.setBackgroundResource(R.drawable.lb_home_hb2);
			} else {
				holder.background.setBackgroundResource(R.drawable.lb_home_hb1);
			}
			holder.screenshotText.setVisibility(View.GONE);
			holder.scoreView.setVisibility(View.GONE);
			holder.avgScoreText.setVisibility(View.GONE);
			holder.countdownText.setVisibility(View.VISIBLE);
			holder.openTimeText.setText("开抢时间  "
					+ Utils.getTime(activities.get(position).start_time * 1000L));
			holder.timeText.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		holder.titleText.setText(activities.get(position).ws_nick_name + "的红包活动 #"
				+ activities.get(position).id);
		holder.totalMoneyText.setText(activities.get(position).total_money + "元 ");
		holder.countText.setText("分" + activities.get(position).hongbao_num + "份");
		// A count of 0 gives empty text rather than a zero count.
		if (activities.get(position).screen_count == 0) {
			holder.screenshotText.setText("");
		} else {
			holder.screenshotText.setText("截图" + activities.get(position).screen_count + "张");
		}
		// The difference is in milliseconds until the start, so a start already past gives a
		// negative value; Utils.isInOneHour decides which of the two colours is used.
		if (Utils.isInOneHour(activities.get(position).start_time * 1000L
				- System.currentTimeMillis())) {
			holder.countdownText.setTextColor(context.getResources().getColor(R.color.countdown_text_yellow));
		} else {
			holder.countdownText.setTextColor(context.getResources().getColor(R.color.countdown_text_gray));
		}
		// The countdown is written on every bind, even when the ended layout has hidden it.
		holder.countdownText.setText("距离开抢还剩 " + Utils.getTimerHour(
				activities.get(position).start_time * 1000L - System.currentTimeMillis()));
		// The source row appears only for category 3 with sourceType 1; both views are set so that
		// recycled rows stay correct.
		if (category == 3 && sourceType == 1) {
			holder.sourceLayout.setVisibility(View.VISIBLE);
		} else {
			holder.sourceLayout.setVisibility(View.GONE);
		}
		holder.previewText.setOnClickListener(new RedPaperPreviewClickListener(this, position));
		holder.detailText.setOnClickListener(new RedPaperDetailClickListener(this, position));

		return convertView;
	}

}
