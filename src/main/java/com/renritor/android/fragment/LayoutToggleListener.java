/*
 * Handles the popup's two "stop showing" buttons on the channel fragment: type 0 turns off the
 * welfare section and type 1 the 24-hour section. Each saves the off setting first, then sends the
 * local broadcast whose action ChannelChangeReceiver handles to hide the layout.
 */
package com.renritor.android.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.renritor.android.app.SettingsManager;

class LayoutToggleListener implements View.OnClickListener {
	final SimpleChannelGoodsListFragment fragment;
	final int type;

	LayoutToggleListener(SimpleChannelGoodsListFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		// The popup closes for every type. Values other than 0 and 1 do nothing else.
		fragment.popupWindow.dismiss();
		if (type == 0) { // 不再显示福利信息
			SettingsManager.setBooleanValue(fragment.mActivity, "welfare_layout_is_open", false);
			Intent intent = new Intent("change_welfare_layout");
			LocalBroadcastManager.getInstance(fragment.mActivity).sendBroadcast(intent);
		} else if (type == 1) { // 不再显示24小时畅销
			SettingsManager.setBooleanValue(fragment.mActivity, "day_goods_layout_is_open", false);
			Intent intent = new Intent("change_day_goods_layout");
			LocalBroadcastManager.getInstance(fragment.mActivity).sendBroadcast(intent);
		}
	}
}
