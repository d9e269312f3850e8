/*
 * Dialog button listener that opens a web page screen with a fixed guide title, loading ksjr_url
 * from the activity's menu data.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class FreedomGuideDialogListener implements DialogInterface.OnClickListener {

	final FreedomAddFansActivity activity;

	FreedomGuideDialogListener(FreedomAddFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WeixinWapActivity.startActivity(activity, "闪电关注攻略", activity.menuData.ksjr_url);

	}

}
