/*
 * Retry button for the empty view. Every tap requests a fresh load with loadData(true, false), but
 * the loading state is shown only when a connection exists.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class AnnounceGoodsRetryClickListener implements View.OnClickListener {

	private final BaselistAnnounceGoodsListFragment fragment;

	AnnounceGoodsRetryClickListener(BaselistAnnounceGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetWorkHelper.IsHaveInternet(fragment.mActivity)) {
			fragment.mEmptyView.setLoading(true);
		}
		fragment.loadData(true, false);
	}

}
