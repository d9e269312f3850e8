/*
 * On a dialog click, opens InputMobileActivity with the arguments "bangding" and "1", then
 * dismisses the activity's loginDialog instead of the dialog passed in.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ConvertGoodsBindClickListener implements DialogInterface.OnClickListener{
	final ConvertGoodsDetailActivity activity;
	ConvertGoodsBindClickListener(ConvertGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InputMobileActivity.startActivity(activity, "bangding", "1");
    	activity.loginDialog.dismiss();
	}
}
