/*
 * Confirm button of the goods filter: applies the chosen filters, resets the sort colours, sets
 * the filter icon's visibility and highlights the default sort option.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.R;

class ConfirmClickListener implements View.OnClickListener {

	final FilterGoodsListActivity activity;

	ConfirmClickListener(FilterGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilters();
		activity.resetSortColors();
		//显示或隐藏过滤图标
		if(activity.yuGaoFilter == 0 && activity.sexChoice == 0 &&
				activity.shopFilter == 0 && activity.channelId == 0 && activity.tagId == 0) {
			// Reached only when all five filter values are zero; any non-zero one shows the icon
			// instead.
			activity.sexIcon.setVisibility(View.INVISIBLE);
		} else {
			activity.sexIcon.setVisibility(View.VISIBLE);
		}
		activity.defaultSortText.setTextColor(activity.getResources().getColor(
				R.color.app_color));
	}

}
