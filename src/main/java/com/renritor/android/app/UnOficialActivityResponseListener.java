/*
 * Handles an unofficial-activity list response for DataLoader_UnOficial_Activity. handleResponse
 * clears loading and, on errno 0, converts "data" with UnoficialActivityData.fromJSONArray and
 * passes the result to handleResult. Any other errno still calls handleResult, with an empty list.
 * onError resets loading, reports a null list to onReceiveData and then sends the wrapped error.
 */
package com.renritor.android.app;

import com.renritor.android.data.UnoficialActivityData;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class UnOficialActivityResponseListener implements OnResponseListener {
	final DataLoader_UnOficial_Activity loader;
	final boolean refresh;
	final boolean loadMore;
	
	UnOficialActivityResponseListener(final DataLoader_UnOficial_Activity loader,final boolean refresh,final boolean loadMore) {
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
		// optInt yields 0 when errno is missing, so that counts as success.
		int errno = jsonObj.optInt("errno");
		List<UnoficialActivityData> unoficialActivityDataList = new ArrayList<UnoficialActivityData>();
		// Failure reaches the loader as an empty page, not as null or an error.
		if(errno != 0){
			loader.handleResult(refresh, loadMore, unoficialActivityDataList);
			return;
		}
		unoficialActivityDataList = UnoficialActivityData.fromJSONArray(jsonObj.optJSONArray("data"));
		loader.handleResult(refresh, loadMore, unoficialActivityDataList);
	}
	
	@Override
	public void onError(QError error) {
		loader.loading = false;
		loader.onReceiveData(refresh,loadMore,null);
		loader.onError(refresh,new QError(error));
	}
}
