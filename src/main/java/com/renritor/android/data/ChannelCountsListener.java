package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.app.Utils;
import com.renritor.android.network.SimpleResponseListener;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelCountsListener extends SimpleResponseListener{
		
		final ChannelsHelper helper;
		
		ChannelCountsListener(ChannelsHelper helper){
			this.helper = helper;
		}

		@Override
		public void onSucceed(JSONObject jsonObject) {
			super.onSucceed(jsonObject);
			int errCode = jsonObject.optInt("errno");
			if(errCode==0){
				JSONObject data =  jsonObject.optJSONObject("data");
				if(data != null){
				JSONArray arry= data.optJSONArray("channel_counts");
				// For every sub-channel, each channel_counts entry is matched by channel_id, and a
				// match overwrites chaodi_valid_num. The cost is subs times entries.
				if (arry != null && arry.length()>0) {
					Iterator it = helper.channels.iterator();
					while(it.hasNext()){
						Channel channel = (Channel) it.next();
						List<Channel> list = channel.subs;
						Iterator iterator = list.iterator();
						while(iterator.hasNext()){
							Channel channelsChild = (Channel) iterator.next();
								for (int j = 0; j < arry.length(); j++) {
									try {
										// A malformed entry is logged and skipped; the remaining
										// entries are still checked.
										JSONObject jsonobj = (JSONObject) arry.get(j);
										int childId = Utils.getIntFromJsonString(jsonobj, "channel_id");
										if (channelsChild.dataBean.id== childId) {
									    	channelsChild.dataBean.chaodi_valid_num = Utils.getIntFromJsonString(jsonobj,"valid_count");;	
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

								}
							}
						// Saving and the broadcast run once per top-level channel inside the outer
						// loop, so one response can send several channel_vilid_counts_update
						// events.
						helper.saveChannels(QApplication.getApp());
						Intent intent = new Intent("channel_vilid_counts_update");
						LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
						
						}
					}
				}
			}
		}

		@Override
		public void onError(QError error) {
			// Code 2 shows the no-network toast before the base class handles the error.
			if (error.getErrorCode()==2) {
				Toast.makeText(QApplication.getApp(), R.string.no_net_toast, Toast.LENGTH_SHORT).show();
			}
			super.onError(error);
		}
		
	}
