/*
 * Title bar handler for SameGoodsListActivity: the back button finishes the screen, and the right
 * button cycles the picture mode.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.fragment.BaseGoodsListFragment;
import com.renritor.android.ui.TitleView;

class SameGoodsTitleListener implements TitleView.OnTitleEventListener {

	final SameGoodsListActivity activity;

	SameGoodsTitleListener(SameGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick() {
		// The mode cycles 0, 1, 2 and back; for example, model 2 gives (2 + 1) % 3 = 0. The new
		// value is stored in the app, saved as PICTURE_MODE, broadcast locally as "model_change"
		// with the extra "model", and finally applied to this screen.
		activity.pictureMode = (QApplication.getApp().getModel() + 1) % 3;
		QApplication.getApp().setModel(activity.pictureMode);
		SettingsManager.setIntValue(activity, "PICTURE_MODE", activity.pictureMode);

		Intent intent = new Intent();
		intent.setAction("model_change");
		intent.setClass(activity.getApplicationContext(), BaseGoodsListFragment.class);
		intent.putExtra("model", activity.pictureMode);

		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

		activity.updateModel(activity.pictureMode);
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}

}
