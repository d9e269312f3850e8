/*
 * Drives a once-per-second countdown on the red-paper share button. Each run decrements
 * remainingSeconds, keeps the button gray and disabled with the time left, and reposts itself on
 * countdownHandler; once the count reaches zero it enables the button.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.app.Utils;

class RedPaperCountdownRunnable2 implements Runnable {

	final RedPaperReviewActivity activity;

	RedPaperCountdownRunnable2(RedPaperReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Example: starting at 2, the first two runs show 1 and then 0, and the third run takes
		// the else branch and enables sharing.
		if (activity.remainingSeconds > 0) {
			activity.remainingSeconds--;
			activity.shareButton.setEnabled(false);
			activity.shareButton.setBackgroundResource(R.drawable.red_paper_btn_gray);
			activity.shareButton.setText("活动上线后才能分享 仅剩" + Utils.timer1(activity.remainingSeconds));
			activity.countdownHandler.postDelayed(this, 1000);
		} else {
			activity.shareButton.setText("分享红包活动");
			activity.shareButton.setEnabled(true);
			activity.shareButton.setBackgroundResource(R.drawable.share_activity_btn_style1);
		}
	}

}
