/*
 * Rebuilds the channel fragment's tag list from a tag-list response, then sends what code 1 to its
 * dataHandler. Errors are ignored.
 */
package com.renritor.android.fragment;

import com.renritor.android.app.QError;
import com.renritor.android.data.IndexTag;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TagsResponseListener implements OnResponseListener {
	final SimpleChannelGoodsListFragment fragment;

	TagsResponseListener(SimpleChannelGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSucceed(Object response) {
		handleTags((JSONObject) response);
	}

	public void handleTags(JSONObject response) {
		int err_code = response.optInt("errno");
		// optInt gives 0 when errno is absent, so a reply without it counts as success. Any other
		// code leaves the list as it was.
		if (err_code == 0) {
			if (fragment.itemList != null) {
				fragment.itemList.clear();
			} else {
				fragment.itemList = new ArrayList<IndexTag>();
			}
			// The selected tag always comes first, so four parsed tags give a list of five.
			fragment.itemList.add(fragment.selectedIndexTag);
			JSONArray array = response.optJSONArray("data");
			List<IndexTag> list = IndexTag.fromJSON(array);
			fragment.itemList.addAll(list);
			fragment.dataHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onError(QError error) {

	}
}
