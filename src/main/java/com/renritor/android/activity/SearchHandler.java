/*
 * Acts on search outcomes by msg.what on the handler's thread. The static progressDialog is
 * dismissed for every message, before the switch. Codes 8193 and 8194 show hints, and 8192 opens
 * the tag goods list.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.R;
import com.renritor.android.data.LabelHelper;

import java.util.HashMap;

class SearchHandler extends Handler {

	final SearchActivity activity;

	SearchHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SearchActivity.progressDialog.dismiss();
		switch (msg.what) {
		case 8193:
			activity.showHint(activity.getString(R.string.network_noconnection));
			break;
		case 8194:

			activity.showHint("获取数据失败");
			break;
		case 8192:
		{
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			String name = map.get("name");
			// msg.obj must be a map with "name" and a decimal "id"; a non-numeric id makes
			// Integer.valueOf throw NumberFormatException.
			int id = Integer.valueOf(map.get("id"));

			SimpleTagsGoodsActivity.startActivity(activity, LabelHelper.get(activity).getAllIndexTags(), "http://api.example/index.php/Mobile/Goods/getTagGoodsList_v1", name, 0, id);
		}
			break;
		}
		super.handleMessage(msg);
	}
}
