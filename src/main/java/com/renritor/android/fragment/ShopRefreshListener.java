/*
 * Pull-to-refresh handler for the shop grid that asks ShopListFragment to load its shop list
 * again.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final ShopListFragment fragment;

	ShopRefreshListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		fragment.loadShopList();
	}
}
