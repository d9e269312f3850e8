/*
 * Handles the reply for the fans activity. Success parses the body into wsActivity and sends
 * message 2 so UnofficialFansHandler can open the detail screen. Failure shows a join-failed
 * toast, but only for error code 2.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.data.WSActivity;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class UnofficialFansResponseListener extends SimpleResponseListener{

	final UnoficialAddFansActivity activity;
	
	UnofficialFansResponseListener(UnoficialAddFansActivity _a){
		activity = _a;
	}
	
	@Override
	public void onSucceed(Object jsonObject) {
		onSucceed((JSONObject) jsonObject);
	}

	@Override
	public void onSucceed(JSONObject jsonObject) {
		super.onSucceed(jsonObject);
		// Stored before message 2 is sent, because the handler needs a non-null wsActivity to open
		// the detail screen.
		activity.wsActivity = WSActivity.fromJSONObject(jsonObject);
		activity.handler4.sendEmptyMessage(2);
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
		// error code 2: user not logged in
		if (2 == error.getErrorCode()) {
			Toast.makeText(activity, R.string.joinunofficialuser_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
}
