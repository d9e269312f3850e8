/*
 * Handles the user-info response for IntegralWallFragment. On errno "0" it copies today's count
 * and its ceiling from the data object into currentPage and lastPage, then sends message 1 to the
 * fragment's mainHandler. Errors with code 2 show a toast.
 */
package com.renritor.android.fragment;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class IntegralWallUserInfoListener extends SimpleResponseListener {
	final IntegralWallFragment fragment;

	IntegralWallUserInfoListener(IntegralWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSucceed(Object data) {
		// The generic overload casts to JSONObject and delegates; any other type throws
		// ClassCastException.
		onSucceed((JSONObject) data);
	}

	@Override
	public void onSucceed(JSONObject response) {
		super.onSucceed(response);
		String errno = response.optString("errno");
		// optString returns an empty string for a missing errno, so such a response is skipped
		// like any non-zero code.
		if (errno.equals("0")) {
			JSONObject data = response.optJSONObject("data");
			fragment.currentPage = data.optInt("today_duomeng_tili");
			fragment.lastPage = data.optInt("today_duomeng_tili_top");

			// The message is sent only after both fields are set, so whatever handles it reads the
			// new values.
			fragment.mainHandler.sendEmptyMessage(1);

		}

	}

	@Override
	public void onError(final QError error) {
		super.onError(error);
		int errorCode = error.getErrorCode();
		// error code 2: network failure
		if (2 == errorCode) {
			// Any other error code is left to the superclass handling with no toast.
			Toast.makeText(fragment.getActivity(), R.string.network_fail,
					Toast.LENGTH_SHORT).show();

		}
	}
}
