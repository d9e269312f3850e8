/*
 * Runs UI updates for RedPaperReviewActivity, chosen by msg.what.
 * RedPaperReviewDialogClickListener sends 1 and 2. RedPaperReviewResponseListener sends 4 once the
 * activity record has loaded, and 5 for errno 1002. Codes 4 and 5 decide whether the share button
 * counts down or is enabled at once.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.data.Account;

class RedPaperReviewHandler extends Handler {

	final RedPaperReviewActivity activity;

	RedPaperReviewHandler(RedPaperReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (activity.loadingView != null)
					activity.loadingView.setVisibility(View.GONE);
				break;
			case 1:
				if (activity.shareHelper.openWXApp()) {
					// msg.obj must be non-null here; the dialog listener supplies a string.
					activity.openWeixin(msg.obj.toString());
				} else {
					Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:

				// The guide page address carries the account uid and the activity's usign.
				RedPaperReviewActivity.startActivity(activity, "如何获得抢抢码？", "https://api.example/index.php/Mobile/Weixin/confirmCodeGuide/user_id/" + Account.get().getUid()
						+ "/usign/" + activity.usign);
				break;
			case 3:
				Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
				break;
			case 4:

				long currentTime = System.currentTimeMillis() / 1000;
				// ac_online_time is compared against the current epoch seconds. For example, an
				// online time of 1000 with now at 940 gives a 60-second countdown, while 1000
				// against 1005 gives -5 and enables sharing. A non-numeric value makes parseLong
				// throw NumberFormatException.
				activity.remainingSeconds = Long.parseLong(activity.wsActivity.ac_online_time) - currentTime;

				if (activity.remainingSeconds > 0) {
					activity.startCountdown();
				} else {
					activity.shareButton.setText("分享红包活动");
					activity.shareButton.setBackgroundResource(R.drawable.share_activity_btn_style1);
					activity.shareButton.setEnabled(true);
				}

				break;
			case 5:

				activity.shareButton.setText("分享红包活动");
				activity.shareButton.setBackgroundResource(R.drawable.share_activity_btn_style1);
				activity.shareButton.setEnabled(true);

				break;
		}
		super.handleMessage(msg);
	}

}
