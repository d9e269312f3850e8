/*
 * Handles a watched-goods response for DataLoader_StareAtGoods. On errno 0 and page 1, it first
 * copies header values chosen by the request's "type" parameter into loader fields. Then it parses
 * "data" into AttentionGoods and calls handleResult. A nonzero errno calls onReceiveData with
 * null. onError clears loading, reports null and passes on a wrapped QError.
 */
package com.renritor.android.app;

import com.renritor.android.data.AttentionGoods;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class StareAtGoodsResponseListener implements OnResponseListener {
	final DataLoader_StareAtGoods loader;
	/**
	 * The request parameters, kept so the response can be matched to its "type".
	 */
	final Map<String, String> params;
	final boolean refresh;
	final boolean loadMore;
	
	StareAtGoodsResponseListener(DataLoader_StareAtGoods loader, Map<String, String> params, boolean refresh,
			boolean loadMore) {
		this.loader = loader;
		this.params = params;
		this.refresh = refresh;
		this.loadMore = loadMore;
	}

	@Override
	public void onSucceed(Object result) {
		handleResponse((JSONObject)result);
	}
	
	public void handleResponse(JSONObject jsonObj){
    	loader.loading = false;
    	if (jsonObj.optInt("errno") == 0){
    		List<AttentionGoods> goods = new ArrayList<AttentionGoods>();
    		JSONArray jar = jsonObj.optJSONArray("data");
    		try {
				// Header fields are read only on the first page; later pages leave them as set.
				if (loader.page == 1) {
					// A missing "type" throws NullPointerException and a non-numeric one
					// NumberFormatException; both are swallowed by the empty catch, and the list
					// is still parsed and delivered.
					switch (Integer.parseInt(params.get("type").toString())) {
					case 0:
						// Type 0 reads four counters from the "number" object; if that object is
						// absent the loader keeps its previous counts.
						JSONObject countobj = jsonObj.optJSONObject("number");
						if(countobj!=null){
							loader.total_count = countobj.optInt("total_count");
							loader.down_price_count = countobj
									.optInt("down_price_count");
							loader.up_price_count = countobj
									.optInt("up_price_count");
							loader.check_goods_count = countobj
									.optInt("check_goods_count");
						}
						
						break;
					case 1:
						// Types 1, 2 and 3 each keep their own desp_words field; optString gives
						// "" when the key is missing.
						loader.desp_words_1 = jsonObj.optString("desp_words");
						break;
					case 2:
						loader.desp_words_2 = jsonObj.optString("desp_words");
						break;
					case 3:
						loader.desp_words_3 = jsonObj.optString("desp_words");
						QLog.LOGD("321" + loader.desp_words_3);
						
						break;
					// Any other type sets no header fields.
					default:
						break;
					}
				}
			} catch (Exception e) {
			}
    		// Runs whether or not the header block threw.
    		goods = AttentionGoods.fromJsonArray(jar);
    		loader.handleResult(refresh, loadMore, goods);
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
