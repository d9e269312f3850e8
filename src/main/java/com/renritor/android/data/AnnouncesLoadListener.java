package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AnnouncesLoadListener extends SimpleResponseListener{
	
	final AnnouncesHelper helper;
	final Context context;
	
	AnnouncesLoadListener(AnnouncesHelper helper, Context context){
		this.helper = helper;
		this.context = context;
	}

	@Override
	public void onSucceed(JSONObject jsonObject) {
		super.onSucceed(jsonObject);
		// Only errno 0 updates the helper; a missing errno reads as 0.
		int errCode = jsonObject.optInt("errno");
		if(errCode==0){
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			List<Announce> announces = Announce.fromJSONArray(jsonArray);
			helper.updateAnnounces(context, announces);			
		}
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
		
		// Failures still broadcast announce_list_loaded with result false, so waiting screens can
		// stop loading.
		Intent intent = new Intent("announce_list_loaded");
		intent.putExtra("result", false);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}	
	
	
}
