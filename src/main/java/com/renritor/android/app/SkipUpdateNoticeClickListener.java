/*
 * Later button for the optional upgrade notice: it writes false under "IS_NOTIFY_UPDATE" plus the
 * parsed upgrade_value, so the level-2 branch skips that version's notice unless alwaysShow is
 * set, then dismisses the app's current notice dialog.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

import org.json.JSONObject;

class SkipUpdateNoticeClickListener implements DialogInterface.OnClickListener {

	final SystemNoticeResponseListener owner;
	final JSONObject data;

	SkipUpdateNoticeClickListener(SystemNoticeResponseListener owner,JSONObject data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingsManager
				.setBooleanValue(
						QApplication.instance
								.getApplicationContext(),
						"IS_NOTIFY_UPDATE"
								+ Integer.parseInt(data
										.optString(
												"upgrade_value",
												"0")),
						false);
		owner.application.noticeDialog.dismiss();
	}
}
