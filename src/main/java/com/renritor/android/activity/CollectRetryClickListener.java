/*
 * Retry button action: it always starts loadMore, but shows the loading spinner only when a
 * network is available, so offline the empty view is not set to loading.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class CollectRetryClickListener implements View.OnClickListener {
	final CollectGoodsListFragmentActivity activity;
	
	CollectRetryClickListener(CollectGoodsListFragmentActivity activity) { this.activity = activity; }
	
	@Override
	public void onClick(View v) {
		activity.loadMore();
		if (NetWorkHelper.IsHaveInternet(activity.getApplicationContext())) {
			activity.emptyView.setLoading(true);
		}
	}
}
