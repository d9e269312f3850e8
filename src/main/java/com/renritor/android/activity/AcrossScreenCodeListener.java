/*
 * Handles a JSON reply carrying a code. On success it opens BridgeActivity with that code plus the
 * goods id, surl and thumb given at construction.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class AcrossScreenCodeListener implements Response.Listener<JSONObject> {
	final Activity activity;
	final long goodsId;
	final String surl;
	final String thumb;

	AcrossScreenCodeListener(Activity activity, long goodsId, String surl, String thumb) {
		this.activity = activity;
		this.goodsId = goodsId;
		this.surl = surl;
		this.thumb = thumb;
	}

	@Override
	public void onResponse(JSONObject json) {
		// Success needs errno 0 and a data object. A missing errno defaults to -1 and counts as
		// failure; a missing code inside data reads as 0 and is still passed on.
		if (json.optInt("errno", -1) == 0 && json.optJSONObject("data") != null) {
			int code = json.optJSONObject("data").optInt("code");
			BridgeActivity.startActivity(activity, code, goodsId, surl, thumb);
		} else {
			Toast.makeText(activity, "获取数据失败！请检查网络", Toast.LENGTH_LONG).show();
		}
	}
}
