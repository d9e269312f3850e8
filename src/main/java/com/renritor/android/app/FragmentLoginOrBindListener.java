/*
 * Dialog click handler that opens the login screen for type 1 or the mobile input screen for type
 * 2, then closes the fragment's alertDialog.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

import com.renritor.android.activity.InputMobileActivity;
import com.renritor.android.activity.LoginOrSignActivity;

class FragmentLoginOrBindListener implements DialogInterface.OnClickListener{
	final WebFragment fragment;
	final int type;

	FragmentLoginOrBindListener(WebFragment webFragment, int type) {
		fragment = webFragment;
		this.type = type;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		if(type==1){//登陆
			LoginOrSignActivity.startActivity(fragment.getActivity());
		}else if(type==2){//绑定
			// Passes the fixed extras "bangding" and "1" to InputMobileActivity.
			InputMobileActivity.startActivity(fragment.getActivity(), "bangding", "1");
		}
		// Any other type only dismisses. The dialog closed is fragment.alertDialog, not the
		// clicked dialogInterface.
		fragment.alertDialog.dismiss();
	}
}
