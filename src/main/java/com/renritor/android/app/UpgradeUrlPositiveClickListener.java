/*
 * Upgrade button for the optional notice: it opens upgrade_url through an ACTION_VIEW intent from
 * the application context, hence FLAG_ACTIVITY_NEW_TASK, and like the forced-upgrade button does
 * not dismiss the dialog.
 */
package com.renritor.android.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

class UpgradeUrlPositiveClickListener implements DialogInterface.OnClickListener {

	final SystemNoticeResponseListener owner;
	final JSONObject data;

	UpgradeUrlPositiveClickListener(SystemNoticeResponseListener owner, JSONObject data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(data.optString("upgrade_url"));

		// 打开升级地址
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.application.startActivity(intent);

	}
}
