/*
 * Parses a goods-description config response into ConfigWordHelper.goodsDescList, replacing its
 * contents with six strings in a fixed key order; errors are ignored.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;

import org.json.JSONObject;

class GoodsDescConfigListener implements OnResponseListener {

	final ConfigWordHelper configWordHelper;

	GoodsDescConfigListener(ConfigWordHelper configWordHelper) {
		this.configWordHelper = configWordHelper;
	}

	public void parseGoodsDesc(JSONObject json) {
		final int errno = json.optInt("errno");
		if (0 == errno) {
			JSONObject data = json.optJSONObject("data");
			// The list is created once and later cleared in place, so holders of the reference see
			// the new values; AlertWordConfigListener fills the same list with the same keys in
			// the same order.
			if (null == configWordHelper.goodsDescList) {
				configWordHelper.goodsDescList = new ArrayList<String>();
			} else {
				configWordHelper.goodsDescList.clear();
			}
			// optString returns a default instead of throwing for a missing key, so six entries
			// are always added and every index keeps its meaning.
			configWordHelper.goodsDescList.add(data.optString("lingyuan_desc"));
			configWordHelper.goodsDescList.add(data.optString("shouci_desc"));
			configWordHelper.goodsDescList.add(data.optString("jingpin_desc"));
			configWordHelper.goodsDescList.add(data.optString("chongfu_desc"));
			configWordHelper.goodsDescList.add(data.optString("qiangqiang_desc"));
			configWordHelper.goodsDescList.add(data.optString("lingyuan_apply_fail_reason"));
		}
	}
	
	@Override
	public void onSucceed(Object result) {
		parseGoodsDesc((JSONObject)result);
	}

	@Override
	public void onError(QError error) {

	}

}
