/*
 * Broadcast receiver for the login screen. On user_login or user_data_update it dismisses a
 * progress dialog that is showing and refreshes the screen through setUserLoginInfo. On
 * user_register_succeed it fills the account field with the mobileNumber extra.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginOrSignReceiver extends BroadcastReceiver {
	final LoginOrSignActivity activity;

	LoginOrSignReceiver( final LoginOrSignActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		String action = intent.getAction();
		if ( "user_login".equals( action ) || "user_data_update".equals( action )) {
			// Both checks are needed: the dialog may not exist yet, or it may already be closed.
			if ( activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			activity.setUserLoginInfo();
		} else if ( "user_register_succeed".equals( action )) {
			String mobileNumber = intent.getStringExtra( "mobileNumber" );
			activity.accountEdit.setText( mobileNumber );
		}
	}
}
