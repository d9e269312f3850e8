/*
 * Hands a DataListener result to AppDetailActivity: the first result becomes the activity's detail
 * map and is then bound to the screen. Errors show as a short toast.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import cn.garmelin.android.listener.DataListener;

import java.util.Map;

class AppDetailDataListener implements DataListener {

	final AppDetailActivity activity;

	AppDetailDataListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object... results) {
		// Null or empty results leave the screen as it is. detail is assigned before bindDetail,
		// so the binding works on the new map.
		if (results != null && results.length > 0) {
			activity.detail = (Map<?, ?>) results[0];
			activity.bindDetail();
		}

	}

	@Override
	public void onError(String message) {
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

}
