/*
 * Volley error listener for DownloadDataService whose callback does nothing, so a failed download
 * sends no broadcast.
 */
package com.renritor.android.app;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DownloadErrorListener implements ErrorListener {
	
	final DownloadDataService service;

	DownloadErrorListener(DownloadDataService service) {
		this.service = service;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
