/*
 * Success handler for the search overview request. It writes the day and month counts into the
 * dialog, replaces overviewItems with the parsed "feedlist" and tells the adapter to redraw.
 */
package com.renritor.android.fragment;

import com.renritor.android.data.Goods;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class OverviewResponseListener extends SimpleResponseListener {
	final SearchOverviewDialog dialog;

	OverviewResponseListener(SearchOverviewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSucceed(JSONObject response) {
		// optInt returns 0 for a missing key, so an absent count shows "0".
		dialog.dayView.setText(String.valueOf(response.optInt("day")));
		dialog.monthView.setText(String.valueOf(response.optInt("month")));
		dialog.overviewItems = Goods.fromJsonArray(response.optJSONArray("feedlist"));
		dialog.overviewAdapter.notifyDataSetChanged();
	}
}
