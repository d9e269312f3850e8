/*
 * Passes lock share results directly to the activity, without posting to the UI thread.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing from the lock share screen.
 */
class LockShareListener implements MyWeiboListener {
    final EditShareLockActivity activity;

    LockShareListener(EditShareLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.onShareSuccess();
    }

    @Override
    public void onFail(int err_code) {
        // Only code -1 reaches the activity, as an error. Any other failure code ends here with no
        // callback.
        if (err_code == -1)
            activity.onShareError();
    }
}
