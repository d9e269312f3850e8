/*
 * Receives download callbacks for the detail activity. Only progress changes touch the UI, by
 * writing a percentage onto the download button; start, success, install and failure events are
 * only logged under the activity's tag.
 */
package com.renritor.android.activity;

import android.util.Log;

import cn.garmelin.android.listener.DownloadListener;

class AppDownloadListener implements DownloadListener {

	final AppDetailActivity activity;
	
	AppDownloadListener(AppDetailActivity _a){
		activity = _a;
	}
	
	@Override
	public void onProgressChange(int id, long totalSize, long currentSize) {
		// Multiplying in long before dividing keeps the precision: 512 of 2048 bytes gives 51200 /
		// 2048 = 25.
		final int cur = (int)(currentSize * 100 / totalSize);
		final String s = cur + "%";
		activity.downloadButton.setText(s);
		Log.v(activity.tag, "onProgressChange id:" + id + " Progress:" + s);
	}

	@Override
	public void onInstallSuccess(int id) {
		Log.v(activity.tag, "onInstallSuccess id:" + id);
	}

	@Override
	public void onDownloadSuccess(int id) {
		Log.v(activity.tag, "onDownloadSuccess id:" + id);
	}

	@Override
	public void onDownloadStart(int id) {
		Log.v(activity.tag, "onDownloadStart id:" + id);
	}

	@Override
	public void onDownloadFailed(int id, String msg) {
		Log.v(activity.tag, "onDownloadFailed id:" + id);
	}
}
