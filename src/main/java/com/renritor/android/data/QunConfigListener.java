/*
 * Parses a group config response into ConfigWordHelper's four group lists. onSucceed casts the
 * result to JSONObject and passes it to parseQunConfig, while onError does nothing and leaves the
 * earlier values in place. Each list ends up holding four strings in a fixed order: word, qunhao,
 * ios_key, android_key. AlertWordConfigListener also fills these four lists from its jiaqun
 * section, so whichever response is parsed last decides their contents.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;

import org.json.JSONObject;

class QunConfigListener implements OnResponseListener {

	final ConfigWordHelper configWordHelper;

	QunConfigListener(ConfigWordHelper configWordHelper) {
		this.configWordHelper = configWordHelper;
	}

	// 解析群号配置信息
	public void parseQunConfig(JSONObject json) {
		// errno defaults to 0 when it is missing, so only an explicit nonzero value skips parsing.
		int errno = json.optInt("errno");
		if (errno == 0) {
			JSONObject objData = json.optJSONObject("data");
			JSONObject objLingyuan = objData.optJSONObject("lingyuan_qun");
			JSONObject objShousi = objData.optJSONObject("shouci_qun");
			JSONObject objJingpin = objData.optJSONObject("jingpin_qun");
			JSONObject objChongfu = objData.optJSONObject("chongfu_qun");
			// Only lingyuanQunList is tested; this code always creates or clears the four lists as
			// a group, so the other three are in the same state.
			if (configWordHelper.lingyuanQunList == null) {
				configWordHelper.lingyuanQunList = new ArrayList<String>();
				configWordHelper.shousiQunList = new ArrayList<String>();
				configWordHelper.jingpinQunList = new ArrayList<String>();
				configWordHelper.chongfuQunList = new ArrayList<String>();
			} else {
				configWordHelper.lingyuanQunList.clear();
				configWordHelper.shousiQunList.clear();
				configWordHelper.jingpinQunList.clear();
				configWordHelper.chongfuQunList.clear();
			}
			
			// For example, index 1 of lingyuanQunList is the qunhao of lingyuan_qun. optString
			// adds a default instead of throwing for a missing key, so each list keeps exactly
			// four entries.
			configWordHelper.lingyuanQunList.add(objLingyuan.optString("word"));
			configWordHelper.lingyuanQunList.add(objLingyuan.optString("qunhao"));
			configWordHelper.lingyuanQunList.add(objLingyuan.optString("ios_key"));
			configWordHelper.lingyuanQunList.add(objLingyuan.optString("android_key"));
			
			configWordHelper.shousiQunList.add(objShousi.optString("word"));
			configWordHelper.shousiQunList.add(objShousi.optString("qunhao"));
			configWordHelper.shousiQunList.add(objShousi.optString("ios_key"));
			configWordHelper.shousiQunList.add(objShousi.optString("android_key"));
			
			configWordHelper.jingpinQunList.add(objJingpin.optString("word"));
			configWordHelper.jingpinQunList.add(objJingpin.optString("qunhao"));
			configWordHelper.jingpinQunList.add(objJingpin.optString("ios_key"));
			configWordHelper.jingpinQunList.add(objJingpin.optString("android_key"));
			
			configWordHelper.chongfuQunList.add(objChongfu.optString("word"));
			configWordHelper.chongfuQunList.add(objChongfu.optString("qunhao"));
			configWordHelper.chongfuQunList.add(objChongfu.optString("ios_key"));
			configWordHelper.chongfuQunList.add(objChongfu.optString("android_key"));
		}
	}
	
	@Override
	public void onSucceed(Object result) {
		// The cast assumes the result is a JSONObject; anything else throws ClassCastException.
		parseQunConfig((JSONObject)result);
	}

	@Override
	public void onError(QError error) {

	}

}
