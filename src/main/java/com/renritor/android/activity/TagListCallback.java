/*
 * Network callback for the tag list request: on success it reads errno from the JSON and, when it
 * is 0, sends message 0 to the activity's handler; errors are ignored.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.data.Tag;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *标签列表的回调接口
 */
class TagListCallback implements OnResponseListener{

	final FilterGoodsListActivity activity;

	TagListCallback(FilterGoodsListActivity activity) {
		this.activity = activity;
	}

	public void onSucceed(Object object) {
		JSONObject json = (JSONObject) object;
		handleTagResponse(json);
	}

	public void handleTagResponse(JSONObject json) {
		// optInt gives 0 when errno is absent, so a response without it counts as success.
		int errno = json.optInt("errno");
		if (errno == 0) {
			activity.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onError(QError qError) {

	}

}
