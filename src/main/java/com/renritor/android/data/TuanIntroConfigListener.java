/*
 * Parses the article-link config response into ConfigWordHelper.articleList, replacing it with
 * three strings: how_get_yjt_perm, yjt_intro and chongfu_intro at indices 0 to 2.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;

import org.json.JSONObject;

class TuanIntroConfigListener implements  OnResponseListener {

	final ConfigWordHelper configWordHelper;

	TuanIntroConfigListener(ConfigWordHelper configWordHelper){
		this.configWordHelper=configWordHelper;
	}
	
	
	public void parseIntroConfig (JSONObject json) {
		final int errno=json.optInt("errno");
		if (0==errno) {
			JSONObject data=json.optJSONObject("data");
			// The list is created on first use and cleared in place afterwards;
			// AlertWordConfigListener writes the same list in the same order.
			if (null==configWordHelper.articleList) {
				configWordHelper.articleList=new ArrayList<String>();	
			}
			else {
				configWordHelper.articleList.clear();
			}
			configWordHelper.articleList.add(data.optString("how_get_yjt_perm"));
			configWordHelper.articleList.add(data.optString("yjt_intro"));
			configWordHelper.articleList.add(data.optString("chongfu_intro"));
		}
	}
	
	
	
	@Override
	public void onSucceed(Object result) {
		parseIntroConfig((JSONObject)result);
	}

	@Override
	public void onError(QError error) {

	}

}
