/*
 * Resets the recorded goods from the settings screen off the main thread. onPreExecute shows the
 * progress dialog. doInBackground has RecordGoodsHelper reset its data and broadcasts
 * "record_goods_refresh" locally. onPostExecute hands the result to handleResult, which dismisses
 * the dialog and toasts success.
 */
package com.renritor.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.data.RecordGoodsHelper;

class ClearRecordGoodsTask extends AsyncTask<Void, Void, Boolean> {

	final MySettingActivity activity;
	final ProgressDialog dialog;

	ClearRecordGoodsTask(MySettingActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	protected Boolean doInBackground(Void... params) {
		final Boolean result = resetRecordGoods(params);
		return result;
	}

	protected Boolean resetRecordGoods(Void... params) {

		RecordGoodsHelper recordGoodsHelper = RecordGoodsHelper.get(activity.getSelfActivity());
		recordGoodsHelper.reset(activity.getSelfActivity());
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("record_goods_refresh"));
		// Always true, so the success toast follows every run that returns normally.
		return true;

	}

	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);

		dialog.dismiss();
		if (result) {
			Toast.makeText(activity.getSelfActivity(), R.string.setting_success,
					Toast.LENGTH_SHORT).show();
		}
	}

	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
}
