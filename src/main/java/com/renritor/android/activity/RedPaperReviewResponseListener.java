/*
 * Handles the reply that carries the red-paper activity record. errno 0 parses the body into
 * activity.wsActivity before posting message 4, so the handler's countdown reads the fresh record.
 * errno 1002 posts 5, which enables sharing directly. Any other errno posts nothing.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.data.WSActivity;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class RedPaperReviewResponseListener extends SimpleResponseListener {

	final RedPaperReviewActivity activity;

	RedPaperReviewResponseListener(RedPaperReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(Object response) {
		onSucceed((JSONObject) response);
	}

	@Override
	public void onSucceed(JSONObject response) {
		super.onSucceed(response);
		if (response.optInt("errno") == 0) {
			activity.wsActivity = WSActivity.fromJSONObject(response);
			activity.handler.sendEmptyMessage(4);
		} else if (response.optInt("errno") == 1002) {
			activity.handler.sendEmptyMessage(5);
		}
	}

	@Override
	public void onError(QError error) {
		super.onError(error);

		// Only error code 2 gets a toast here; other codes show nothing from this method.
		if (2 == error.getErrorCode()) {
			Toast.makeText(activity, R.string.network_noconnection, Toast.LENGTH_SHORT).show();
		}
	}
}
