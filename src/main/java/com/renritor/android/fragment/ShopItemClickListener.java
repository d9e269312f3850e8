/*
 * Opens the goods list screen for a clicked shop. It passes the shop at that position in
 * fragment.shops, together with the constant 1.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.activity.GoodsListActivity;
import com.renritor.android.data.Shop;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final ShopListFragment fragment;

	ShopItemClickListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GoodsListActivity.startActivity(fragment.getActivity(), (Shop) fragment.shops.get(position), 1);
	}
}
