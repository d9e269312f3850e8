/*
 * Feeds one Volley page of Goods into DataLoader, updating its loaded count and paging flags and
 * flagging a refresh that brought nothing.
 */
package com.renritor.android.app;

import com.android.volley.Response.Listener;
import com.renritor.android.data.Goods;

import java.util.List;

class GoodsPageResponseListener implements Listener<List<Goods>> {
	final DataLoader loader;
	final boolean refresh;
	
	GoodsPageResponseListener(DataLoader loader, boolean refresh) {
		this.loader = loader;
		this.refresh = refresh;
	}

	@Override
	public void onResponse(List<Goods> result) {
		handleResult(result);
	}
	
	public void handleResult(List<Goods> result) {
		loader.loading = false;
		if (result != null) {
			// A null result adds nothing to the count.
			loader.loadedCount += result.size();
		}
		loader.onReceiveData(refresh, result);
		// A page under 100 items ends paging: 37 items adds 37 to loadedCount and sets hasMore
		// false. This runs after onReceiveData, so that call still sees the old hasMore.
		if (result == null || result.size() < 100) {
			loader.hasMore = false;
		}
		if (refresh && (result == null || result.size() == 0)) {
			loader.onNoNewData();
		}
	}
}
