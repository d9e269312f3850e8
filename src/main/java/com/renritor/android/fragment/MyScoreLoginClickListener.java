/*
 * Opens the login screen from the fragment's activity, then dismisses the fragment's loginDialog.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class MyScoreLoginClickListener implements DialogInterface.OnClickListener {
	final MyScoreFragment fragment;

	MyScoreLoginClickListener(MyScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginOrSignActivity.startActivity(fragment.activity);
		fragment.loginDialog.dismiss();
	}
}
