/*
 * Handles the shop list reply. Both success and error end the pull-to-refresh; only a non-null
 * parsed "shoplist" replaces fragment.shops and redraws the grid.
 */
package com.renritor.android.fragment;

import com.renritor.android.app.QError;
import com.renritor.android.data.Shop;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONObject;

class ShopListResponseListener extends SimpleResponseListener {
	final ShopListFragment fragment;

	ShopListResponseListener(ShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSucceed(JSONObject response) {
		// The refresh is ended before parsing, so it stops even if the reply holds no usable list.
		fragment.refreshGridView.onRefreshComplete();
		List shops = Shop.fromJSON(response.optJSONArray("shoplist"));
		// When parsing gives null, the previous list stays on screen.
		if (shops != null) {
			fragment.shops = shops;
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(QError error) {
		fragment.refreshGridView.onRefreshComplete();
	}
}
