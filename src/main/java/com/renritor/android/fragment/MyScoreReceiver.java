/*
 * Handles account broadcasts for MyScoreFragment. Login, user-data update and a successful
 * conversion each re-fetch the user task list with false, while a score change re-shows the login
 * info. Other actions are ignored.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.ScoreHelper;

class MyScoreReceiver extends BroadcastReceiver {
	final MyScoreFragment fragment;

	MyScoreReceiver(MyScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("user_login".equals(action)
				|| "user_data_update".equals(action)) {
			ScoreHelper.get().updateUserTaskList(false);
		} else if ("convert_succeed".equals(action)) {
			ScoreHelper.get().updateUserTaskList(false);
		} else if ("change_score".equals(action)) {
			fragment.setUserLoginInfo();
		}
	}
}
