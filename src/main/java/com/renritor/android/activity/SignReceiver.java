/*
 * Listens for account broadcasts in SignAcitivity. A login or user-data update refreshes the shown
 * login info. A "signAccount" broadcast with status true returns the trimmed email and password to
 * the caller with result code 30 and closes the screen.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class SignReceiver extends BroadcastReceiver {

	final SignAcitivity activity;

	SignReceiver(SignAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Comparing from the literal side keeps a null action from throwing.
		if ("user_login".equals(action) || "user_data_update".equals(action)) {
			activity.setUserLoginInfo();
		} else if ("signAccount".equals(action)) {
			// A missing status extra defaults to false, so nothing happens.
			boolean status = intent.getBooleanExtra("status", false);
			if (status) {
				Intent toLogin = new Intent(activity, LoginOrSignActivity.class);

				Bundle bundle = new Bundle();
				bundle.putString("email", activity.emailEdit.getText().toString().trim());
				bundle.putString("password", activity.passwordEdit.getText().toString().trim());

				toLogin.putExtras(bundle);

				activity.setResult(30, toLogin);

				activity.finish();
			}
		}
	}

}
