/*
 * Calls the home share activity directly from each result, without posting to the UI thread.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing from the home screen.
 */
class HomeShareListener implements MyWeiboListener {
    final EditShareHomeActivity activity;

    HomeShareListener(EditShareHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.onShareSuccess();
    }

    @Override
    public void onFail(int err_code) {
        // -1 is reported as a cancel. Every other failure code, including zero, is reported as an
        // error.
        if (err_code == -1)
            activity.onShareCancel();
        else
            activity.onShareError();
    }
}
