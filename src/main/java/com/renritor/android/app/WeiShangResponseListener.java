/*
 * Parses a WeixinData list response for DataLoader_WeiShang. handleResponse clears loading, then
 * for errno 0 or 9001 converts "data" and calls handleResult. Any other errno sends null to
 * onReceiveData. onError resets loading, reports null and passes a wrapped QError to the loader.
 */
package com.renritor.android.app;

import com.renritor.android.data.WeixinData;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class WeiShangResponseListener implements OnResponseListener {
	final DataLoader_WeiShang loader;
	final boolean refresh;
	final boolean loadMore;
	
	WeiShangResponseListener(final DataLoader_WeiShang loader,final boolean refresh,final boolean loadMore) {
		this.loader = loader;
		this.refresh = refresh;
		this.loadMore = loadMore;
	}
	
	@Override
	public void onSucceed(Object result) {
		handleResponse((JSONObject)result);
	}
	
	public void handleResponse(JSONObject jsonObj){
		loader.loading = false;
		int errno = jsonObj.optInt("errno");
		// Both 0 and 9001 take the success path; a missing errno reads as 0.
		if(errno == 0 || errno == 9001){
			List<WeixinData> weiShangData = new ArrayList<WeixinData>();
			// The parsed list goes straight to handleResult.
			List<WeixinData> weiShangData2 = WeixinData.fromJsonArray(jsonObj.optJSONArray("data"));
			loader.handleResult(refresh, loadMore, weiShangData2);
		} else {
			// Other errno values report no data and don't call onError.
			loader.onReceiveData(refresh, loadMore, null);
		}
	}
	
	@Override
	public void onError(QError error) {
		loader.loading = false;
		loader.onReceiveData(refresh,loadMore,null);
		loader.onError(refresh,new QError(error));
	}
}
