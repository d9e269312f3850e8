package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing from the home screen; results are handled on the UI thread.
 */
class HomeTencentListener implements MyWeiboListener {
    final EditShareHomeActivity activity;

    HomeTencentListener(EditShareHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Results are wrapped in runnables so the activity's UI is updated only from the UI
        // thread.
        activity.runOnUiThread(new HomeSuccessRunnable(this));
    }

    @Override
    public void onFail(int err_code) {
        activity.runOnUiThread(new HomeFailRunnable(this, err_code));
    }
}
