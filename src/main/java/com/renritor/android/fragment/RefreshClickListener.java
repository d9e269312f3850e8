/*
 * On click, reloads the shops list from the start with loadData(true) and shows the list's
 * refreshing indicator.
 */
package com.renritor.android.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final ShopsGoodsListFragment fragment;

	RefreshClickListener(ShopsGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData(true);
		fragment.listView.setRefreshing();
	} 
}
