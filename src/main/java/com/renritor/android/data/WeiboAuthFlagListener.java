/*
 * After third-party authorization succeeds, hands the user to Account.syncShareAfterAuth together
 * with the activity, the flag fixed at construction and the Weibo listener. A failure shows the
 * auth_error toast.
 */
package com.renritor.android.data;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.sns.AuthListener;
import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.SNSUser;

 class WeiboAuthFlagListener implements AuthListener {
	final Account account;
	final android.app.Activity activity;
	/**
	 * Forwarded unchanged to syncShareAfterAuth and set once for each listener.
	 */
	final boolean flag;
	final MyWeiboListener weiboListener;

	WeiboAuthFlagListener(final Account account,
			final android.app.Activity activity,
			final boolean flag,
			final MyWeiboListener weiboListener) {
		super();
		this.account = account;
		this.activity = activity;
		this.flag = flag;
		this.weiboListener = weiboListener;
	}

	@Override
	public void onSuccess(SNSUser user) {
		account.syncShareAfterAuth(activity, user, flag,
				weiboListener);
	}

	@Override
	public void onFail(int failnum){
		// No toast for code 4.
		if(failnum!=4)
			Toast.makeText(activity, R.string.auth_error, Toast.LENGTH_SHORT).show();
	}
}
