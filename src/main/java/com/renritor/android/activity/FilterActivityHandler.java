/*
 * Handles messages for the filter screen: every message first dismisses the activity's shared
 * progress dialog, then the message code picks the action.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.R;

import java.util.HashMap;

/**
 *消息处理器，关闭进度框并提示结果
 */
class FilterActivityHandler extends Handler {

	final FilterActivity activity;

	FilterActivityHandler(FilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		FilterActivity.progressDialog.dismiss();
		// Code 8193 shows the over-limit hint and 8194 a load-failure hint; 8192 reads the type
		// and object fields from the response map.
		switch (msg.what) {
		case 8192:
			HashMap<String, String> resp = (HashMap<String, String>) msg.obj;
			int type = Integer.parseInt(resp.get("type"));
			String objChannelTag = resp.get("object");
			break;

		case 8193:
			activity.showHint(activity.getString(R.string.exceed_count));
			break;
		case 8194:
			activity.showHint("获取数据失败");
			break;
		}
		super.handleMessage(msg);
	}

}
