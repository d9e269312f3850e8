/*
 * Receives group-buy list replies for DataLoader_Article_TuanGou. On errno 0 it parses "data" into
 * GroupBuyGoods for handleResult; otherwise, and on network errors, the loader gets a null result
 * through onReceiveData. Each request gets its own instance carrying its refresh and load-more
 * flags.
 */
package com.renritor.android.app;

import com.renritor.android.data.GroupBuyGoods;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class GroupBuyLoadListener implements OnResponseListener{
	final DataLoader_Article_TuanGou loader;
	final boolean isRefresh;
	final boolean isLoadMore;
	GroupBuyLoadListener(DataLoader_Article_TuanGou loader, boolean isRefresh, boolean isLoadMore){
		this.loader = loader;
		this.isRefresh = isRefresh;
		this.isLoadMore = isLoadMore;
	}
	@Override
	public void onSucceed(Object arg0) {
		dispatchResponse((JSONObject) arg0);
	}
	public void dispatchResponse(JSONObject data){
		// Cleared before the branch so both outcomes leave the loader free for the next request.
		loader.loading = false;
		// A reply with no "errno" reads as 0 and is parsed as success.
		int status = data.optInt("errno");
		if(status == 0){
			List<GroupBuyGoods> goods = new ArrayList<GroupBuyGoods>();
			goods = GroupBuyGoods.fromJsonArray(data.optJSONArray("data"));
			loader.handleResult(isRefresh, isLoadMore, goods);
		}else{
			loader.onReceiveData(isRefresh, isLoadMore, null);
		}
	}
	@Override
	public void onError(QError error) {
		loader.loading = false;
		// The null result goes out before onError, which gets a new QError wrapping the original.
		loader.onReceiveData(isRefresh, isLoadMore, null);
		loader.onError(isRefresh, new QError(error));
	}
}
