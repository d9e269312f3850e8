/*
 * Turns an upgrade-check response into one local broadcast with action "app_upgrade" and a boolean
 * "is_upgrade" extra, sent through the activity's LocalBroadcastManager. The flag is true only
 * when errno is 0, a "data" object exists, its level is "2", and the current version is below
 * either force_upgrade_value or upgrade_value. Every other response, and every network error,
 * broadcasts false. After the broadcast, the response goes on to the base listener, except when
 * data is missing.
 */
package com.renritor.android.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class AppUpgradeResponseListener extends SimpleResponseListener {

	final QApplication application;
	final Activity activity;
	final int currentVersion;

	AppUpgradeResponseListener(QApplication application, Activity activity, int currentVersion) {
		this.application = application;
		this.activity = activity;
		this.currentVersion = currentVersion;
	}

	@Override
	public void onSucceed(Object object) {
		onSucceed((JSONObject) object);
	}

	@Override
	public void onSucceed(JSONObject response) {
		// optInt returns 0 when errno is absent, so a reply without errno counts as success.
		int errno = response.optInt("errno");

		QLog.LOGD("msg = " + response);

		if (errno == 0) {
			JSONObject data = response.optJSONObject("data");

			// Returning here skips super.onSucceed, which every other success path calls.
			if (data == null) {
				Intent intentUpgrade = new Intent();
				intentUpgrade.setAction("app_upgrade");
				intentUpgrade.putExtra("is_upgrade", false);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intentUpgrade);
				return;
			}

			// optString turns a numeric level into text, so a JSON 2 and a string "2" both match
			// below; a missing level defaults to "0" and broadcasts false.
			String level = data.optString("level", "0");

			if (level.equals("2")) {
				// Integer.parseInt throws on non-integer text, which ends the method before any
				// broadcast is sent.
				int force_upgrade_value = Integer.parseInt(data.optString("force_upgrade_value", "0"));

				// Example: version 10 with force 12 broadcasts true; with force 8 and
				// upgrade_value 11 the next check also gives true, and with upgrade_value 10 it
				// gives false.
				if (currentVersion < force_upgrade_value) {
					Intent intentUpgrade = new Intent();
					intentUpgrade.setAction("app_upgrade");
					intentUpgrade.putExtra("is_upgrade", true);
					LocalBroadcastManager.getInstance(activity).sendBroadcast(intentUpgrade);
				} else {
					int upgrade_value = Integer.parseInt(data.optString("upgrade_value", "0"));

					if (currentVersion < upgrade_value) {
						Intent intentUpgrade = new Intent();
						intentUpgrade.setAction("app_upgrade");
						intentUpgrade.putExtra("is_upgrade", true);
						LocalBroadcastManager.getInstance(activity).sendBroadcast(intentUpgrade);
					} else {
						Intent intentUpgrade = new Intent();
						intentUpgrade.setAction("app_upgrade");
						intentUpgrade.putExtra("is_upgrade", false);
						LocalBroadcastManager.getInstance(activity).sendBroadcast(intentUpgrade);
					}
				}
			} else {
				Intent intentUpgrade = new Intent();
				intentUpgrade.setAction("app_upgrade");
				intentUpgrade.putExtra("is_upgrade", false);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(intentUpgrade);
			}
		} else {
			Intent intentUpgrade = new Intent();
			intentUpgrade.setAction("app_upgrade");
			intentUpgrade.putExtra("is_upgrade", false);
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intentUpgrade);
		}

		super.onSucceed(response);
	}

	@Override
	public void onError(QError error) {
		Intent intentUpgrade = new Intent();
		intentUpgrade.setAction("app_upgrade");
		intentUpgrade.putExtra("is_upgrade", false);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intentUpgrade);

		super.onError(error);
	}
}
