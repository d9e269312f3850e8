/*
 * Dialog button for the score detail screen whose click does nothing.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ScoreDetailCancelListener implements DialogInterface.OnClickListener {
	final MyScoreDetailActivity activity;

	ScoreDetailCancelListener(MyScoreDetailActivity myScoreDetailActivity) {
		activity = myScoreDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
