/*
 * Title bar listener for the score detail screen. Back finishes the screen with a slide-to-right
 * exit animation, and the right button does nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.ui.TitleView.OnTitleEventListener;

class ScoreDetailTitleListener implements OnTitleEventListener {
	final MyScoreDetailActivity activity;

	ScoreDetailTitleListener(MyScoreDetailActivity myScoreDetailActivity) {
		activity = myScoreDetailActivity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
		// Must come right after finish() so the animation applies to this exit.
		activity.overridePendingTransition(R.anim.right_one,
				R.anim.slide_out_to_right);
	}

	@Override
	public void onRightClick() {
	}

}
