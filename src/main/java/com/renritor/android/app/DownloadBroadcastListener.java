/*
 * Volley success listener that, when a download returns a non-empty list, sends a local broadcast
 * with the given action and extras bundle.
 */
package com.renritor.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response.Listener;

import java.util.List;

class DownloadBroadcastListener implements Listener<List> {
	
	final DownloadDataService service;
	final String action;
	final Bundle extras;

	DownloadBroadcastListener(DownloadDataService service, String action,
			Bundle extras) {
		this.service = service;
		this.action = action;
		this.extras = extras;
	}

	@Override
	public void onResponse(List result) {
		broadcastResult(result);
	}

	public void broadcastResult(List result) {
		// A null or empty list sends nothing.
		if (result != null && result.size() > 0) {
			Intent broadcast = new Intent(action);
			// The broadcast carries the extras under "extra_data", not the list itself.
			broadcast.putExtra("extra_data", extras);
			// LocalBroadcastManager delivers only within this app's process.
			LocalBroadcastManager.getInstance(service).sendBroadcast(
					broadcast);
		}
	}
}
