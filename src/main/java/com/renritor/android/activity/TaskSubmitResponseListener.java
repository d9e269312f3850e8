/*
 * Handles the reply to a code submission on the score detail screen. errno 0 with a data object
 * marks the button as submitted, hides inviteCodeLayout and shows inviteBonusText. It then
 * broadcasts "user_data_update", shows a score toast and finishes. A non-zero errno toasts errmsg
 * and makes the button clickable again, as any request error also does.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class TaskSubmitResponseListener implements OnResponseListener {
	final MyScoreDetailActivity activity;

	TaskSubmitResponseListener(MyScoreDetailActivity myScoreDetailActivity) {
		activity = myScoreDetailActivity;
	}

	@Override
	public void onSucceed(Object response) {
		handleSubmitResult((JSONObject) response);
	}

	@Override
	public void onError(QError qError) {
		// Code 2 toasts net_connect_faild, and any other code toasts "提交失败" (submit failed). Both
		// end with the button reading "重新提交" (resubmit) and clickable again.
		if (2 == qError.getErrorCode()) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.net_connect_faild, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "提交失败",
					Toast.LENGTH_SHORT).show();
		}

		activity.submitCodeButton.setText("重新提交");
		activity.submitCodeButton.setClickable(true);
	}

	public void handleSubmitResult(JSONObject jsonObject) {
		QLog.LOGD("onSucceed");
		// optInt yields 0 for a missing errno, so such a reply counts as success.
		int errno = jsonObject.optInt("errno");
		if (errno == 0) {
			QLog.LOGD("onSucceed errno==0");
			JSONObject dataJsonObject = jsonObject.optJSONObject("data");
			// With errno 0 but no data object nothing changes: the button keeps its state and the
			// screen stays open.
			if (dataJsonObject != null) {
				QLog.LOGD("data is not null");
				String taskTitle = dataJsonObject.optString("task_title");
				String taskScore = dataJsonObject.optString("task_score");
				String totalScore = dataJsonObject.optString("total_score");

				activity.submitCodeButton.setText("提交成功");
				activity.inviteCodeLayout.setVisibility(View.GONE);
				activity.inviteBonusText.setVisibility(View.VISIBLE);

				Intent intent = new Intent("user_data_update");
				LocalBroadcastManager.getInstance(activity.context)
						.sendBroadcast(intent);

				activity.showToast(taskTitle, taskScore, totalScore, 0, 1);
				activity.finish();

			}
		} else {
			String errmsg = jsonObject.optString("errmsg");
			Toast.makeText(activity.getApplicationContext(), errmsg,
					Toast.LENGTH_SHORT).show();
			activity.submitCodeButton.setClickable(true);
			activity.submitCodeButton.setText("重新提交");
		}
	}
}
