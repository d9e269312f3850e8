/*
 * Process-wide helper that sends score-task requests through Networking. One request fetches the
 * task list and hands the reply to ScoreUpdateListener along with the sign flag; the other
 * performs a task, but only for a logged-in account.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renritor.android.app.QApplication;
import com.renritor.android.network.Networking;

import java.util.HashMap;
import java.util.Map;

public class ScoreHelper {
	Intent signSucceedIntent = new Intent("sign_succeed");
	private static ScoreHelper instance;

	String taskId;
	String taskName;
	String taskDesc;
	String taskStatus;
	String taskReward;
	String taskIcon;
	String taskUrl;

	/**
	 * Lazily creates the single instance on the first call; later calls return the same object.
	 */
	public static ScoreHelper get() {
		if (instance == null) {
			instance = new ScoreHelper();
		}
		return instance;
	}

	private ScoreHelper() {

	}

	public void updateUserTaskList(final boolean isSign) {
		final String url = "http://shop.example/index.php/Mobile/ScoreTask/getTaskList";
		// The isSign flag is passed unchanged to ScoreUpdateListener, together with this helper.
		Networking.get().makeRequst(0, url, new ScoreUpdateListener(this, isSign));
	}

	public void showToast(String taskTitle, String toastName, String scoreString, int start,
			int end) {
		return;
	}

	public void doTask(String taskId, Handler handler) {
		// Without a logged-in account no request is made; only a short toast appears.
		if (Account.get().isLogined()) {
			final String url = "http://shop.example/index.php/Mobile/ScoreTask/doTask";
			final Map<String, String> params = new HashMap<String, String>();
			params.put("task_id", taskId);
			params.put("checkSj", "1");
			Message msg = new Message();
			// The same Message object goes to TaskActionListener and is sent to the handler as
			// soon as makeRequst returns, not after the reply arrives.
			Networking.get().makeRequst(1, url, new TaskActionListener(this,
					taskId, msg), params);
			handler.sendMessage(msg);
		} else {
			Toast.makeText(QApplication.getApp(), "分享成功",
					Toast.LENGTH_SHORT).show();
		}

	}

}
