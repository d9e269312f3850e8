/*
 * Acknowledge button for the level-3 notice: it writes false under "IS_NOTIFY" plus the parsed
 * upgrade_value, so later level-3 responses with that value skip the dialog, then dismisses the
 * app's current notice dialog. Example: "07" writes key IS_NOTIFY7.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

import org.json.JSONObject;

class NotifyAcknowledgeClickListener implements DialogInterface.OnClickListener {

	final SystemNoticeResponseListener owner;
	final JSONObject data;

	NotifyAcknowledgeClickListener(SystemNoticeResponseListener owner, JSONObject data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingsManager.setBooleanValue(
						QApplication.instance.getApplicationContext(),
						"IS_NOTIFY" + Integer.parseInt(data.optString("upgrade_value", "0")),
						false);
		owner.application.noticeDialog.dismiss();
	}
}
