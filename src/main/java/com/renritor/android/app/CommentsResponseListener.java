/*
 * Turns a comments response into a list of CommentsDatas for DataLoader_comments. onSucceed hands
 * the JSON to handleResponse, which re-parses it with fastjson, maps the "data" array to
 * CommentsDatas and passes the list to the loader's handleResult. onError reports a null list to
 * onReceiveData and then the error. Both paths clear the loader's loading flag first.
 */
package com.renritor.android.app;

import com.alibaba.fastjson.JSON;
import com.renritor.android.data.CommentsDatas;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CommentsResponseListener implements OnResponseListener {
	/**
	 * refresh and loadMore are captured when the request is made and handed back to the loader
	 * unchanged on every callback.
	 */
	final DataLoader_comments loader;
	final boolean refresh;
	final boolean loadMore;
	
	CommentsResponseListener(final DataLoader_comments loader,final boolean refresh,final boolean loadMore) {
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
    	// Everything runs inside the try: a missing "data" field or a parse failure is printed and
    	// handleResult is never called, though loading is already false.
    	try {
    		com.alibaba.fastjson.JSONObject jo = JSON.parseObject(jsonObj.toString());
    		
    		// getIntValue gives 0 when "errno" is absent, so such a response is treated as
    		// success.
    		int errno = jo.getIntValue("errno");
    		List<CommentsDatas> comments = new ArrayList<CommentsDatas>();
    		// A nonzero errno still calls handleResult, but with an empty list.
    		if(errno == 0) {
	    		com.alibaba.fastjson.JSONArray jsonarray = jo.getJSONArray("data");
	    		List<CommentsDatas> comments2 = JSON.parseArray(jsonarray.toJSONString(),CommentsDatas.class);
	    		if(!ListUtils.isEmpty(comments2)){
	    			comments.addAll(comments2);
	    		}
    		}
    		loader.handleResult(refresh, loadMore, comments);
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
