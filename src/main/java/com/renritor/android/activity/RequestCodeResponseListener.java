/*
 * Fills in the invite code on the score detail screen from the server reply, writing "邀请码: "
 * (invite code) plus data.request_code into inviteCodeText. Any request error prints its trace and
 * toasts that the internet connection seems lost.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class RequestCodeResponseListener implements OnResponseListener {
	final MyScoreDetailActivity activity;

	RequestCodeResponseListener(MyScoreDetailActivity myScoreDetailActivity) {
		activity = myScoreDetailActivity;
	}

	@Override
	public void onSucceed(Object response) {
		showRequestCode((JSONObject) response);
	}

	@Override
	public void onError(QError qError) {
		qError.printStackTrace();
		Toast.makeText(activity.getApplicationContext(), "似乎已断开与互联网的连接",
				Toast.LENGTH_SHORT).show();
	}

	public void showRequestCode(JSONObject jsonObject) {
		try {
			// If data is missing or null, the text stays unchanged. A data value that is not an
			// object throws JSONException, which is printed and also leaves the text unchanged.
			if (!jsonObject.isNull("data")) {
				JSONObject data = jsonObject.getJSONObject("data");
				activity.inviteCodeText.setText("邀请码: "
						+ data.optString("request_code"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
