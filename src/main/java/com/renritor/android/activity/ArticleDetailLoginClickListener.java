/*
 * Dialog button listener for ArticleDetailActivity that opens the login or sign-up screen, then
 * dismisses the activity's dislikeDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ArticleDetailLoginClickListener implements
		android.content.DialogInterface.OnClickListener {

	final ArticleDetailActivity activity;

	ArticleDetailLoginClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginOrSignActivity.startActivity(activity);
		activity.dislikeDialog.dismiss();
	}
}
