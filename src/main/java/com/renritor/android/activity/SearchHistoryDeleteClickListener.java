/*
 * Delete-icon handler for one history row, holding the position it was bound with. It deletes that
 * entry through SearchLabelHelper and reloads the adapter, which rebinds the rows with fresh
 * positions.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.data.SearchLabelHelper;

class SearchHistoryDeleteClickListener implements View.OnClickListener {

	final SearchHistoryAdapter adapter;
	final int position;

	SearchHistoryDeleteClickListener(SearchHistoryAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (position != adapter.getCount() - 1) // 删除除了“清空历史记录”之外的任何历史记录
		{
			SearchLabelHelper.get(adapter.activity.getBaseContext()).deleteHistory(adapter.getHistoryItem(position));
			adapter.reloadHistory();
		}
	}

}
