/*
 * Dialog button that opens InputMobileActivity with "bangding" and "1", then dismisses the score
 * detail screen's loginAlertDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ScoreDetailBindListener implements DialogInterface.OnClickListener {
	final MyScoreDetailActivity activity;

	ScoreDetailBindListener(MyScoreDetailActivity myScoreDetailActivity) {
		activity = myScoreDetailActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		InputMobileActivity.startActivity(activity, "bangding", "1");
		activity.loginAlertDialog.dismiss();
	}
}
