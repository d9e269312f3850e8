/*
 * Dialog click handler whose onClick does nothing, whichever button is pressed.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class MyScoreCancelListener implements DialogInterface.OnClickListener {
	final MyScoreFragment fragment;

	MyScoreCancelListener(MyScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
