/*
 * Broadcasts a local "SHARE" intent with no extras when third-party authorization succeeds, and
 * shows the auth_error toast when it fails, just as ShareAuthListener does.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.sns.AuthListener;
import com.renritor.android.sns.SNSUser;

 class ShareAuthListenerAlt implements AuthListener {
	final Account account;
	final android.app.Activity activity;

	ShareAuthListenerAlt(final Account account,
			final android.app.Activity activity) {
		super();
		this.account = account;
		this.activity = activity;
	}

	@Override
	public void onSuccess(SNSUser user) {
		Intent intent = new Intent();
		intent.setAction("SHARE");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	@Override
	public void onFail(int failnum){
		// Code 4 is the one failure that shows no toast.
		if(failnum!=4)
			Toast.makeText(activity, R.string.auth_error, Toast.LENGTH_SHORT).show();
	}
}
