/*
 * Receives the discussion detail reply for DiscussDetailActivity and always hides progress first.
 * Only when errno is 0 and a data object exists is data parsed with fastjson into discussInfo,
 * followed by fillHeader and then initCommentsView, since both read that field. Any other reply
 * toasts the server message or a default.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renritor.android.app.QError;
import com.renritor.android.data.DiscussInfo;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class DiscussInfoResponseListener implements OnResponseListener {
	final DiscussDetailActivity activity;

	DiscussInfoResponseListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(Object response) {
		JSONObject json = (JSONObject) response;
		activity.hideProgress();
		JSONObject data = json.optJSONObject("data");
		if (json.optInt("errno", -1) == 0 && data != null) {
			activity.discussInfo = JSON.parseObject(data.toString(), DiscussInfo.class);
			activity.fillHeader();
			activity.initCommentsView();
		} else {
			Toast.makeText(activity, json.optString("errmsg", "加载失败"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(QError error) {
		activity.hideProgress();
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	}
}
