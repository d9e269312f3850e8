/*
 * Passes progress share results directly to the activity, without posting to the UI thread.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing from the progress share screen.
 */
class ProgressWeiboListener implements MyWeiboListener {
    final EditShareProgressActivity activity;

    ProgressWeiboListener(EditShareProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.onShareSuccess();
    }

    @Override
    public void onFail(int err_code) {
        // Only code -1 reaches the activity, as an error. Other failure codes end here with no
        // callback.
        if (err_code == -1)
            activity.onShareError();
    }
}
