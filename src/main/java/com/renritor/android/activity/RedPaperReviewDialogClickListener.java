/*
 * Dialog button listener whose fixed type picks the action. Type 0 posts message 1 with
 * "toWeixinFinished" to the activity handler, type 1 posts message 2, type 2 finishes the
 * activity, and any other type does nothing.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;
import android.os.Message;

class RedPaperReviewDialogClickListener implements DialogInterface.OnClickListener {

	final RedPaperReviewActivity activity;
	final int type;

	RedPaperReviewDialogClickListener(RedPaperReviewActivity activity,int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (type) {
		case 0:
			Message msg = new Message();
			msg.obj = "toWeixinFinished";
			msg.what = 1;
			activity.handler.sendMessage(msg);
			break;
		case 1:
			Message guideMsg = new Message();
			guideMsg.what = 2;
			activity.handler.sendMessage(guideMsg);
			break;
		case 2:
			activity.finish();
			break;

		default:
			break;
		}
		// The activity's dialog is dismissed after every branch, including finish and unknown
		// types.
		activity.dialog.dismiss();
	}

}
