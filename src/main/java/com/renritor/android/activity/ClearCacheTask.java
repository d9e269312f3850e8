/*
 * Clears cached data from the settings screen on a background thread while a progress dialog is
 * shown. It zeroes the "LastAutoDownload" and "LastManualyRefresh" timestamps, empties the image
 * loader's disc cache and broadcasts "channels_updated" locally. The AsyncTask callbacks show the
 * dialog first and run clearCache in doInBackground. They then dismiss the dialog and toast
 * success through handleResult.
 */
package com.renritor.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renritor.android.R;
import com.renritor.android.app.SettingsManager;

class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
	final MySettingActivity activity;
	final ProgressDialog dialog;

	ClearCacheTask(MySettingActivity context, ProgressDialog progressDialog) {
		activity = context;
		dialog = progressDialog;
	}

	protected Boolean clearCache(Void... params) {
		SettingsManager.setLongValue(activity.getSelfActivity(), "LastAutoDownload", 0L);
		SettingsManager.setLongValue(activity.getSelfActivity(), "LastManualyRefresh", 0L);

		// Only the disc cache is cleared; images held in memory are left as they are.
		ImageLoader.getInstance().clearDiscCache();

		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("channels_updated"));

		return true;
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		dialog.dismiss();
		if (result)
			Toast.makeText(activity.getSelfActivity(),
					R.string.setting_success, Toast.LENGTH_SHORT).show();
	}

	protected Boolean doInBackground(Void[] params) {
		Boolean result = clearCache(params);
		return result;
	}

	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
}
