/*
 * Shows a success toast when a review submission reply has errno 0, and only prints the stack
 * trace when the request fails.
 */
package com.renritor.android.data;

import android.widget.Toast;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class ReviewResultListener implements OnResponseListener {
	final Account account;
	
	ReviewResultListener(Account account) { 
		this.account = account;
	}
	

	@Override
	public void onSucceed(Object object) {
		// Assumes the reply is a JSONObject; any other type throws ClassCastException.
		handleReviewResult((JSONObject) object);
	}

	@Override
	public void onError(QError e) {
		e.printStackTrace();
	}

	public void handleReviewResult(JSONObject json) {
		// optInt yields 0 when errno is missing or not numeric, so such a reply also shows the
		// success toast.
		int errno = json.optInt("errno");
		if (errno == 0) {
			Toast.makeText(QApplication.getApp(), "评价成功", Toast.LENGTH_SHORT).show();
		}
	}
}
