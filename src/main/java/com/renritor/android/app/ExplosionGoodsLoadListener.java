/*
 * Receives goods list replies for DataLoader_ExplosionGoods, clears the loading flag, and on errno
 * 0 parses "data" into Goods objects and routes them by the loader's paramMode. Non-zero errno and
 * network errors both report a null result through onReceiveData; errors also reach loader.onError
 * with the refresh flag.
 */
package com.renritor.android.app;

import com.renritor.android.data.Goods;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class ExplosionGoodsLoadListener implements OnResponseListener{
	final DataLoader_ExplosionGoods loader;
	final boolean isRefresh;
	final boolean isLoadMore;
	ExplosionGoodsLoadListener(DataLoader_ExplosionGoods loader, boolean isRefresh, boolean isLoadMore){
		this.loader = loader;
		this.isRefresh = isRefresh;
		this.isLoadMore = isLoadMore;
	}
	@Override
	public void onSucceed(Object arg0) {
		dispatchResponse((JSONObject) arg0);
	}
	public void dispatchResponse(JSONObject data){
		loader.loading = false;
		// A reply without "errno" reads as 0 and is handled as success.
		int status = data.optInt("errno");
		if(status == 0){
			List<Goods> goods = new ArrayList<Goods>();
			goods = Goods.fromJsonArray(data.optJSONArray("data"));
			// Modes 0, 5 and 1 all end in handleResult; for any other paramMode no callback is
			// made, though loading is already false.
			switch(loader.paramMode){
			case 0:
			case 5:
				loader.handleResult(isRefresh, isLoadMore, goods);
				break;
			case 1:
				loader.handleResult(isRefresh, isLoadMore, goods);
				break;
			}
			
		}else{
			loader.onReceiveData(isRefresh, isLoadMore, null);
		}
	}
	@Override
	public void onError(QError error) {
		loader.loading = false;
		// Null result first, then onError with a new QError wrapping the original.
		loader.onReceiveData(isRefresh, isLoadMore, null);
		loader.onError(isRefresh, new QError(error));
	}
}
