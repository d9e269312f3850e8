/*
 * On errno 0 it parses the tag array, which this reply carries under "errmsg", replaces the
 * helper's in-memory index tags and persists them. It then broadcasts "refresh_seven_father_tag"
 * so the parent tags are redrawn. Errors and a nonzero errno are ignored.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class IndexTagsListener extends SimpleResponseListener{
	final Context context;
	final TagHelper tagHelper;
	
	IndexTagsListener(TagHelper helper,Context context)
	{
		tagHelper = helper;
		this.context = context;
	}
	
	public void onError(QError error)
	{
		
	}
	
	public void onSucceed(JSONObject response)
	{
		//插入或更新到本地
		if(response.optInt("errno")==0)
		{
			JSONArray indextags = response.optJSONArray("errmsg");
			List<IndexTag> tagList = IndexTag.fromJSON(indextags);
			tagHelper.indexTags = tagList;
			tagHelper.saveIndexTags(context, tagList);
			//广播通知刷新7个父标签
			Intent refreshTag = new Intent("refresh_seven_father_tag");
			// Sent after the save, so receivers that read the helper get the new list.
			LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(refreshTag);
			
		}
	}
}
