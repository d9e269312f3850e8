/*
 * Handles sign-in results through static fields of MyScoreDetailActivity. Every message dismisses
 * progressDialog; then 12288 disables signButton, and 12289 and 12290 enable it again.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

final class MyScoreDetailHandler extends Handler {

	@Override
	public void handleMessage( Message msg ) {
		super.handleMessage( msg );
		// progressDialog must already be set when any message arrives.
		MyScoreDetailActivity.progressDialog.dismiss();
		switch ( msg.what ){
		case 12288: 
			MyScoreDetailActivity.signButton.setEnabled( false );
			break;
		case 12289:
			MyScoreDetailActivity.signButton.setEnabled( true );
			break;
		case 12290:
			MyScoreDetailActivity.signButton.setEnabled( true );
			break;
		}
	}
}
