/*
 * Logs the account out on a background thread while a progress dialog is shown. Back on the main
 * thread, it dismisses the dialog, reinitialises the user through Account and finishes
 * UserProfileActivity. AsyncTask calls onPreExecute, doInBackground and onPostExecute in that
 * order, and these route into doLogout and onLogoutFinished.
 */
package com.renritor.android.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.renritor.android.data.Account;

class LogoutTask extends AsyncTask<Void, Void, Boolean> {

    final UserProfileActivity activity;
    final ProgressDialog dialog;

    LogoutTask(UserProfileActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return doLogout(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onLogoutFinished(success);
    }

    /** 后台执行登出 */
    protected Boolean doLogout(Void... params) {
        Account.get().logout(activity.getActivity());
        // This always returns true, so onLogoutFinished always calls initUser.
        return true;
    }

    /** 登出完成回调（主线程） */
    protected void onLogoutFinished(Boolean success) {
        super.onPostExecute(success);
        dialog.dismiss();
        if (success) {
            Account.get().initUser(activity.getActivity());
        }
        activity.finish();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Any exception from showing the dialog is swallowed, so the logout still runs.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

}
