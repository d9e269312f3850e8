/*
 * Updates the settings screen when an "app_upgrade" broadcast arrives. The "is_upgrade" extra,
 * false when absent, picks the label shown in upgradeText and is copied into the activity's
 * serverMaintenance flag. Other actions are ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.R;

class AppUpgradeReceiver extends BroadcastReceiver {
	final MySettingActivity activity;

	AppUpgradeReceiver(MySettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("app_upgrade")) {
			boolean isUpgraded = intent.getBooleanExtra("is_upgrade", false);
			if(isUpgraded) {
				activity.upgradeText.setText(R.string.has_new_version);
				activity.serverMaintenance = true;
			}else {
				activity.upgradeText.setText(R.string.version_is_max);
				activity.serverMaintenance = false;
			}
		}
	}
}
