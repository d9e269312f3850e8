/*
 * Retry action for the group-buy screen, reached through the handler. It shows loading only when a
 * network is available and calls refresh either way.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class RetryClickListener implements View.OnClickListener {
	final CanTuanCompleteHandler handler;
	RetryClickListener(CanTuanCompleteHandler handler) { this.handler = handler; }
	@Override
	public void onClick(View arg0) {
		if (NetWorkHelper.IsHaveInternet(handler.activity)) {
			handler.activity.emptyView.setLoading(true);
		}
		handler.activity.refresh();
	}
}
