/*
 * Broadcast receiver for the login screen. A login or a user-data update closes any visible
 * progress dialog and refreshes the shown login info, and a successful registration fills the
 * account field with the registered mobile number.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver{

	final UserGeneralLoginActivity activity;
	
	LoginReceiver(UserGeneralLoginActivity _a){
		activity = _a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if("user_login".equals(action) || "user_data_update".equals(action)){
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			activity.setUserLoginInfo();
		}else if("user_register_succeed".equals(action)){
			String mn = intent.getStringExtra("mobileNumber");
			activity.accountInput.setText(mn);
		}
		
	}

}
