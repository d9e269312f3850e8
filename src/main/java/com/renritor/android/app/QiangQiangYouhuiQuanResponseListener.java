/*
 * Parses a coupon-list response into YouHuiQuandata for DataLoader_QiangQiang_YouhuiQuan.
 * handleResponse re-parses the org.json object with fastjson, maps "data" to typed items when
 * errno is 0 and passes the list, possibly empty, to handleResult. onError clears loading, reports
 * a null list and then the wrapped error.
 */
package com.renritor.android.app;

import com.alibaba.fastjson.JSON;
import com.renritor.android.data.YouHuiQuandata;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class QiangQiangYouhuiQuanResponseListener implements OnResponseListener {
	final DataLoader_QiangQiang_YouhuiQuan loader;
	final boolean refresh;
	final boolean loadMore;
	
	QiangQiangYouhuiQuanResponseListener(final DataLoader_QiangQiang_YouhuiQuan loader,final boolean refresh,final boolean loadMore) {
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
    	// The whole parse is in the try: if "data" is missing, getJSONArray returns null and the
    	// call on it throws, so the trace is printed and handleResult never runs.
    	try {
    		com.alibaba.fastjson.JSONObject jo = JSON.parseObject(jsonObj.toString());
    		
    		// getIntValue returns 0 for an absent key, so a response without errno is parsed as a
    		// success.
    		int errno = jo.getIntValue("errno");
    		List<YouHuiQuandata> youhuiQuansList = new ArrayList<YouHuiQuandata>();
    		
    		if(errno == 0) {
	    		com.alibaba.fastjson.JSONArray jsonarray = jo.getJSONArray("data");
	    		List<YouHuiQuandata> youhuiQuansList2 = JSON.parseArray(jsonarray.toJSONString(),YouHuiQuandata.class);
	    		// Only a non-empty parsed list is copied in; otherwise an empty list is delivered.
	    		if(!ListUtils.isEmpty(youhuiQuansList2)){
	    			youhuiQuansList.addAll(youhuiQuansList2);
	    		}
    		}
    		loader.handleResult(refresh, loadMore, youhuiQuansList);
    	} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onError(QError error) {
		loader.loading = false;
		loader.onReceiveData(refresh,loadMore,null);
		loader.onError(refresh,new QError(error));
	}
}
