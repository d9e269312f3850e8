/*
 * Dialog button handler that only dismisses the activity's alertDialog2, whichever button was
 * pressed.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class LianmengAddFansDismissListener implements DialogInterface.OnClickListener {
	final LianmengAddFansActivity activity;

	LianmengAddFansDismissListener( final LianmengAddFansActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		activity.alertDialog2.dismiss();
	}
}
