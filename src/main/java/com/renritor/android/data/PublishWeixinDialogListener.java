/*
 * Positive-button handler that opens PublishWeixinActivity with null and "dialog" as arguments,
 * then dismisses the account's publishWeishangDialog. The stored context must be an Activity,
 * because it is cast to one.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.DialogInterface;

import com.renritor.android.activity.PublishWeixinActivity;

class PublishWeixinDialogListener implements DialogInterface.OnClickListener {
	final Account account;
	final Context context;

	PublishWeixinDialogListener(Account account, Context context) {
		super();
		this.account = account;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.out.println("setPositiveButton");
		PublishWeixinActivity.startActivity((android.app.Activity) this.context, null,
				"dialog");
		account.publishWeishangDialog.dismiss();
	}

}
