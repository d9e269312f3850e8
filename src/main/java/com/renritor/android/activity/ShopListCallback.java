/*
 * On a successful response, parses the shoplist array into TestShopListActivity.shops and
 * refreshes its adapter. A null parse result leaves the old list in place.
 */
package com.renritor.android.activity;

import com.renritor.android.data.Shop;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

import java.util.List;

class ShopListCallback extends SimpleResponseListener {
	final TestShopListActivity activity;

	ShopListCallback(TestShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(JSONObject response) {
		List shops = Shop.fromJSON(response.optJSONArray("shoplist"));
		if (shops != null) {
			activity.shops = shops;
			activity.adapter.notifyDataSetChanged();
		}
	}
}
