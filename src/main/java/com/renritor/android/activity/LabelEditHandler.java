/*
 * Receives the outcome of a label submission. Every message first dismisses the static
 * progressDialog, which the submit listener creates.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.R;

class LabelEditHandler extends Handler {
	final LabelEditActivity activity;

	LabelEditHandler( final LabelEditActivity activity ){
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg ) {
		// The submit listener must set progressDialog before any message arrives here.
		LabelEditActivity.progressDialog.dismiss();
		// 8192 closes the screen, 8193 shows the no-network hint, and 8194 shows a fixed failure
		// hint. Any other code only dismisses the dialog.
		switch ( msg.what ) {
		case 8192:
			activity.finish();
			break;
		case 8193:
			activity.showHint( activity.getString(R.string.no_network ));
			break;
		case 8194:
			activity.showHint( "操作失败" );
			break;
		default:
			break;
		}
		super.handleMessage( msg );
	}
}
