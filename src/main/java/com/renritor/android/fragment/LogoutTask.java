/*
 * Logs the account out on a background thread behind a progress dialog. Then, on the UI thread, it
 * hides the settings fragment's logout view and reinitialises the user.
 */
package com.renritor.android.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.renritor.android.data.Account;

class LogoutTask extends AsyncTask<Void, Void, Boolean> {
	final SettingsFragment fragment;
	final ProgressDialog dialog;

	LogoutTask(SettingsFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	protected Boolean logout2(Void... params) {
		Account.get().logout(fragment.getActivity());
		// Always true, so the post-logout steps always run.
		return true;
	}

	protected void onLogoutDone(Boolean result) {
		super.onPostExecute(result);
		dialog.dismiss();
		if(result) {
			fragment.logoutView.setVisibility(View.GONE);
			Account.get().initUser(fragment.getActivity());
		}
	}

	protected Boolean doInBackground(Void[] params) {
		return logout2(params);
	}

	protected void onPostExecute(Boolean result) {
		onLogoutDone(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.show();
	}
}
