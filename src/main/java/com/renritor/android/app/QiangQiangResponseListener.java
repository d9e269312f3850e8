/*
 * Converts a QiangQiangGoods response for DataLoader_QiangQiang. handleResponse clears loading. On
 * errno 0 it parses "data" and stores the response's descriptions through
 * QiangQiangGoods.setQiangDesc before calling handleResult. Any other errno sends an empty list.
 * onError resets loading, calls onReceiveData with null and then onError.
 */
package com.renritor.android.app;

import com.renritor.android.data.QiangQiangGoods;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class QiangQiangResponseListener implements OnResponseListener {
	final DataLoader_QiangQiang loader;
	final boolean refresh;
	final boolean loadMore;
	
	QiangQiangResponseListener(final DataLoader_QiangQiang loader,final boolean refresh,final boolean loadMore) {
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
    	List<QiangQiangGoods> goods = new ArrayList<QiangQiangGoods>();
    	// A missing errno reads as 0 and goes down the success path.
    	if(errno != 0){
    		loader.handleResult(refresh, loadMore, goods);
    		return;
    	}
    	goods = QiangQiangGoods.fromJsonArray(jsonObj.optJSONArray("data"));
    	// Receives the whole response object, not just "data", and is set before the loader sees
    	// the list.
    	QiangQiangGoods.setQiangDesc(jsonObj);
    	loader.handleResult(refresh, loadMore, goods);
	}
	
	@Override
	public void onError(QError error) {
		loader.loading = false;
		loader.onReceiveData(refresh,loadMore,null);
		loader.onError(refresh,new QError(error));
	}
}
