/*
 * Title-bar handler for the announce goods list: the right button cycles the picture mode and
 * passes the new value on, and the back button closes the screen.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.fragment.BaseGoodsListFragment;
import com.renritor.android.ui.TitleView;

class AnnounceGoodsListTitleListener implements TitleView.OnTitleEventListener
{
	final AnnounceGoodsListActivity activity;
	
	AnnounceGoodsListTitleListener(AnnounceGoodsListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRightClick()
	{
		// Cycles mode 0 → 1 → 2 → 0; for example, mode 2 becomes 3, and 3 % 3 gives 0.
		activity.mode ++;
		activity.mode %= 3;
		QApplication.getApp().setModel(activity.mode);
		SettingsManager.setIntValue(activity, "PICTURE_MODE", activity.mode);
		activity.initMode(activity.mode);
		
		// Other receivers learn of the change through a local broadcast with action model_change,
		// carrying the mode in the extra model.
		Intent intent = new Intent();
		intent.putExtra("model", activity.mode);
		intent.setAction("model_change");
		intent.setClass(activity.getApplicationContext(), BaseGoodsListFragment.class);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}
	
	@Override
	public void onBackClick()
	{
		activity.finish();
	}
}
