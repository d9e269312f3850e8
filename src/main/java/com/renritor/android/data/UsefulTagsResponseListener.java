/*
 * Handles the useful-tags response: on errno 0 it parses data.tag_useful, gives the list to
 * TagHelper.compareTag and then saves it through ChannelsHelper.saveTags.
 */
package com.renritor.android.data;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UsefulTagsResponseListener extends SimpleResponseListener {

	final ChannelsHelper channelsHelper;
	UsefulTagsResponseListener(ChannelsHelper channelsHelper){
		this.channelsHelper=channelsHelper;
	}
	@Override
	public void onSucceed(JSONObject json) {
		super.onSucceed(json);
		try {
			 // getInt and getJSONObject throw JSONException when errno or data is missing; the
			 // catch prints the trace and skips both the compare and the save.
			 final int errno=json.getInt("errno");
			 if(errno==0){
				 JSONObject jsonData=json.getJSONObject("data");
				 final List<Tag> list=Tag.fromJSON(jsonData.optJSONArray("tag_useful"));
				 TagHelper.get(channelsHelper.context).compareTag(list);
				 channelsHelper.saveTags(QApplication.getApp(), list);
			 }
		 } catch (JSONException e) {
			 e.printStackTrace();
		 }
	}
	@Override
	public void onError(QError error) {
		super.onError(error);
	}
}
