/*
 * Logs each download lifecycle callback under the "download" tag and changes no state. Progress is
 * also printed to standard output as a whole percentage.
 */
package com.renritor.android.fragment;

import android.util.Log;

import cn.garmelin.android.listener.DownloadListener;

class IntegralWallDownloadProgressListener implements DownloadListener {
	final IntegralWallFragment fragment;

	IntegralWallDownloadProgressListener(IntegralWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChange(int id, long max, long progress) {
		// Multiplying before dividing keeps integer precision: progress 512 of max 2048 gives
		// 51200 / 2048 = 25, so "25%". A max of 0 throws ArithmeticException.
		String str_progress = (progress * 100 / max) + "%";
		System.out.println("str_progress = " + str_progress);
		Log.v("download", "onProgressChange id:" + id + " Progress:"
				+ str_progress);
	}

	@Override
	public void onInstallSuccess(int id) {
		Log.v("download", "onInstallSuccess id:" + id);
	}

	@Override
	public void onDownloadSuccess(int id) {
		Log.v("download", "onDownloadSuccess id:" + id);
	}

	@Override
	public void onDownloadStart(int id) {
		Log.v("download", "onDownloadStart id:" + id);
	}

	@Override
	public void onDownloadFailed(int id, String errorInfo) {
		// Only the id is logged here; errorInfo is not included.
		Log.v("download", "onDownloadFailed id:" + id);
	}
}
