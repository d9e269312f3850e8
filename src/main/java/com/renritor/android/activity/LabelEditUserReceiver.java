/*
 * Broadcast receiver for the label edit screen. It logs each action, and on user_all_subscribed it
 * dismisses the static progress dialog and finishes the activity.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.app.QLog;

class LabelEditUserReceiver extends BroadcastReceiver{
	final LabelEditActivity activity;

	LabelEditUserReceiver( final LabelEditActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		String action = intent.getAction();
		QLog.LOGD( "收到user广播了" + action );
		if ( "user_all_subscribed".equals( action )) {
			QLog.LOGD( "过滤user广播了" );
			// If no submit has created the dialog yet, both steps are skipped and the screen stays
			// open.
			if ( LabelEditActivity.progressDialog != null ) {
				LabelEditActivity.progressDialog.dismiss();
				activity.finish();
			}
		}
	}
}
