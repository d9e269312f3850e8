/*
 * Dialog click handler whose action is fixed when the listener is built: index 0 opens
 * PublishWeixinActivity, index 1 opens a web page for joining, and any other index opens nothing.
 * In every case the account's loginAlertDialog is dismissed afterwards.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.DialogInterface;

import com.renritor.android.activity.PublishWeixinActivity;
import com.renritor.android.activity.WeixinWapActivity;

class WeixinJoinDialogListener implements DialogInterface.OnClickListener {

	final Account account;
	final int which;
	final Context context;

	WeixinJoinDialogListener(final Account account,
			final int i,
			final Context context) {
		super();
		this.account = account;
		this.which = i;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Switches on the index given to the constructor, not on the clicked button's which
		// parameter.
		switch (this.which) {
		case 0:
			PublishWeixinActivity.startActivity((android.app.Activity) context, null, "dialog");
			break;
		case 1:
			// The sign and uid come from Account.get(), not from the stored account. '/' becomes
			// '_' and '+' becomes '-', so the sign can sit inside a URL path segment.
			String usign = Account.get().getUser_sign().replace("/", "_");
			usign = usign.replace("+", "-");
			WeixinWapActivity.startActivity(context, "加入微商联盟",
					"https://shop.example/index.php/Mobile/Weixin/renzheng/user_id/" + Account.get().getUid()
							+ "/usign/" + usign);
			break;
		}
		account.loginAlertDialog.dismiss();
	}
}
