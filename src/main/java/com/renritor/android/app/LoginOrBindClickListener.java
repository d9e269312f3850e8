/*
 * Activity version of the login-or-bind click handler: type 1 opens LoginOrSignActivity, type 2
 * opens InputMobileActivity, and the activity's alertDialog is then closed.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

import com.renritor.android.activity.InputMobileActivity;
import com.renritor.android.activity.LoginOrSignActivity;

class LoginOrBindClickListener implements DialogInterface.OnClickListener{
	final WebActivity activity;
	final int type;

	LoginOrBindClickListener(WebActivity webActivity, int type) {
		activity = webActivity;
		this.type = type;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		if(type==1){//登陆
			LoginOrSignActivity.startActivity(activity);
		}else if(type==2){//绑定
			// The extras "bangding" and "1" are fixed strings.
			InputMobileActivity.startActivity(activity, "bangding", "1");
		}
		// Reached for any type, so other types only dismiss.
		activity.alertDialog.dismiss();
	}
}
