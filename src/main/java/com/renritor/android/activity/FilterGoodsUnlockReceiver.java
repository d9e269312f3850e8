/*
 * Reacts to three broadcast actions for the goods filter screen: has__goods hides the title's
 * right icon, and both unlock actions send an unlock_share_succeed broadcast locally.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.view.ShareSucceedDialog;
import com.umeng.analytics.MobclickAgent;

/**
 *筛选商品列表界面的广播消息接收器
 */
class FilterGoodsUnlockReceiver extends BroadcastReceiver {

	final FilterGoodsListActivity activity;

	FilterGoodsUnlockReceiver(FilterGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Intents reaching this receiver need an action, since equals is called on it directly.
		if (action.equals("has__goods")) {
			FilterGoodsListActivity.titleRightIcon.setVisibility(View.GONE);
		} else if (action.equals("unlock_wuyuan_filter")) {
			// The share-unlock path shows a success dialog that a tap outside cannot close, saves
			// the is_open_clock flag, logs a ShareToUnlocked analytics event, updates the device
			// lock through the application, then sends the success broadcast.
			ShareSucceedDialog dialog = new ShareSucceedDialog(activity);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			SettingsManager.setBooleanValue(activity, "is_open_clock", true);
			MobclickAgent.onEvent(context, "ShareToUnlocked");
			QApplication.getApp().setDeviceLock(activity);
			Intent intent1 = new Intent();
			intent1.setAction("unlock_share_succeed");
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent1);
		} else if (action.equals("unlock_wuyuan")) {
			// This action skips the dialog and settings and only sends the success broadcast.
			Intent intent1 = new Intent();
			intent1.setAction("unlock_share_succeed");
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent1);
		}

	}

}
