/*
 * Clears cached data for the settings screen on a background thread behind a progress dialog.
 * onPreExecute shows the dialog. doInBackground delegates to clearCache and onPostExecute
 * delegates to showResult, which dismisses the dialog and shows a finished toast.
 */
package com.renritor.android.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;

class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
	final SettingsFragment fragment;
	final ProgressDialog dialog;

	ClearCacheTask(SettingsFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	protected Boolean clearCache(Void... params) {
		SettingsManager.setLongValue(fragment.getActivity(), "LastAutoDownload", 0L);
		SettingsManager.setLongValue(fragment.getActivity(), "LastManualyRefresh", 0L);
		
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearDiscCache();
		// After the disc cache is emptied, a local channels_updated broadcast is sent so any
		// receiver registered for it can react.
		LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(
				new Intent("channels_updated"));
		// The result is always true, so showResult always shows the finished toast.
		return true;
	}

	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		dialog.dismiss();
		if (result.booleanValue())
			Toast.makeText(fragment.getActivity(), R.string.clear_cache_finshed, Toast.LENGTH_SHORT).show();
	}

	protected Boolean doInBackground(Void[] params) {
		return clearCache(params);
	}

	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
}
