package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing from the progress share screen; results are handled on the UI thread.
 */
class ProgressTencentListener implements MyWeiboListener {
    final EditShareProgressActivity activity;

    ProgressTencentListener(EditShareProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so
        // callbacks may arrive from any thread.
        activity.runOnUiThread(new ProgressSuccessRunnable(this));
    }

    @Override
    public void onFail(int err_code) {
        activity.runOnUiThread(new ProgressFailRunnable(this, err_code));
    }
}
