/*
 * Dialog button handler whose type decides what is posted to handler2. Type 0 posts what 1 with
 * obj toWeixinFinished, and type 1 posts what 2. Any other type posts nothing. alertDialog2 is
 * dismissed every time.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;
import android.os.Message;

class LianmengAddFansActionListener implements DialogInterface.OnClickListener {
	final LianmengAddFansActivity activity;
	final int type;

	LianmengAddFansActionListener( final LianmengAddFansActivity activity, final int type ){
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		Message msg;
		switch ( type ){
		case 0:
			// A new Message is built for each send, because the queue owns a sent Message.
			msg = new Message();
			msg.obj = "toWeixinFinished";
			msg.what = 1;
			activity.handler2.sendMessage( msg );
			break;
		case 1:
			msg = new Message();
			msg.what = 2;
			activity.handler2.sendMessage( msg );
			break;
		}

		activity.alertDialog2.dismiss();
	}
}
