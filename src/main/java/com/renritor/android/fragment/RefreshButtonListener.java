/*
 * On click, asks the announcement fragment to refresh and puts its empty view into the loading
 * state only when a network connection is available.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class RefreshButtonListener implements View.OnClickListener {
	final SimpleAnnouncelGoodsListFragment fragment;

	RefreshButtonListener(SimpleAnnouncelGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.refresh();
		if(NetWorkHelper.IsHaveInternet(fragment.activity)){
			fragment.mEmptyView.setLoading(true);
		}
	}
}
