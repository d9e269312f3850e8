/*
 * Passes lock share results directly to the activity.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing from the lock share screen.
 */
class LockWeiboListener implements MyWeiboListener {
    final EditShareLockActivity activity;

    LockWeiboListener(EditShareLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.onShareSuccess();
    }

    @Override
    public void onFail(int err_code) {
        // Every failure code, -1 or otherwise, is reported as a cancel, and the code itself is
        // dropped.
        activity.onShareCancel();
    }
}
