/*
 * Handles a goods response for DataLoader_Goods_v1. onSucceed passes the org.json object to
 * handleResponse, which on errno 0 turns "data" into Goods and hands them to processList. Any
 * other errno reports a null list to onReceiveData. onError resets loading, reports the null list
 * and then the wrapped error.
 */
package com.renritor.android.app;

import com.renritor.android.data.Goods;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GoodsV1ResponseListener implements OnResponseListener {
	final DataLoader_Goods_v1 loader;
	final boolean refresh;
	final boolean loadMore;
	
	GoodsV1ResponseListener(final DataLoader_Goods_v1 loader,final boolean refresh,final boolean loadMore) {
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
    	// optInt yields 0 when errno is missing, so that case counts as success; a nonzero errno
    	// reports no data and never calls onError.
    	if (jsonObj.optInt("errno") == 0){
    		List<Goods> goods = new ArrayList<Goods>();
    		JSONArray jar = jsonObj.optJSONArray("data");
    		// The list from Goods.fromJsonArray replaces the empty one and goes to processList,
    		// not handleResult.
    		goods = Goods.fromJsonArray(jar);
    		loader.processList(refresh, loadMore, goods);
    	} else {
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
