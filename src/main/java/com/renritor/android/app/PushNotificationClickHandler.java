/*
 * Routes a clicked push notification by the "type" entry of its extra map, starting activities
 * from the application context. Types 101 and 105 open the order screen, 101 only for a logged-in
 * account and the login screen otherwise; 102 and 103 open the group-buy detail for goods_id; 104
 * opens the main screen at a tab chosen from "step". A missing or unknown type does nothing.
 */
package com.renritor.android.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.activity.GroupBuyActivityDetailActivity;
import com.renritor.android.activity.LoginOrSignActivity;
import com.renritor.android.activity.MyQiangQiangOrderActvity;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.data.Account;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

class PushNotificationClickHandler extends UmengNotificationClickHandler {
	
	final QApplication application;
	
	PushNotificationClickHandler(QApplication application) {
		this.application = application;
	}
	
	@Override
	public void dealWithCustomAction(Context context, UMessage msg) {
		QLog.LOGD("umeng custom:" + msg.custom + ",\numeng extra:" + msg.extra);
		String custom = msg.custom;
		Map<String,String> extra = msg.extra;
		String type = extra.get("type");
		if(type != null && type.equals("101")) {
			if(Account.get().isLogined()) {
				MyQiangQiangOrderActvity.startActivity(application.getApplicationContext(), 1, "push");
			} else {
				// Activities started from a non-activity context need FLAG_ACTIVITY_NEW_TASK;
				// "fromwhere" marks the push origin.
				Intent intent = new Intent(QApplication.getApp(),LoginOrSignActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("fromwhere", "push");
				application.startActivity(intent);
			}
		}else if(type != null && type.equals("102")) {
			String goods_id =extra.get("goods_id");
			GroupBuyActivityDetailActivity.startActivity(application.getApplicationContext(), goods_id, null, "push");
		}else if(type != null && type.equals("103")) {
			String goods_id =extra.get("goods_id");
			GroupBuyActivityDetailActivity.startActivity(application.getApplicationContext(), goods_id, null, "push");
		}else if(type!= null && type.equals("104")){
			
			String step = extra.get("step");
			
			// Step mapping: "1" gives tab 2, "3" gives tab 3, "6" gives tab 1, and anything else,
			// including no step, stays on tab 0.
			int tab = 0 ;
			Intent intent = new Intent(QApplication.getApp(),NewMainActivity.class);
			if(step != null && step.equals("1")){
				tab = 2;
			}else if(step != null && step.equals("3")){
				tab = 3;
			}else if(step != null && step.equals("6")){
				tab = 1;
			}
			QLog.LOGD("tab=" + tab);
			intent.putExtra("inner_tab", tab);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			application.startActivity(intent);
			// The same tab index is also broadcast locally as "position" under the
			// "tag_selected_changed" action.
			Intent intent3 = new Intent("tag_selected_changed");
			intent3.putExtra("position",tab);
			LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent3);
		}else if(type != null && type.equals("105")){
			String step = extra.get("step");
			// Integer.parseInt throws if step is missing or not an integer, so type 105 needs a
			// numeric step.
			MyQiangQiangOrderActvity.startActivity(application.getApplicationContext(), Integer.parseInt(step), "push");
		}
	}
}
