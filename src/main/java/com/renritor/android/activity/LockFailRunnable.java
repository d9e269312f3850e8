/*
 * Posted to the UI thread for lock share failures. Code -1 calls the activity's error handler, and
 * any other code calls its cancel handler.
 */
package com.renritor.android.activity;

class LockFailRunnable implements Runnable {
    final LockTencentListener owner;
    final int err_code;

    LockFailRunnable(LockTencentListener owner, int err_code) {
        this.owner = owner;
        this.err_code = err_code;
    }

    @Override
    public void run() {
        if (err_code == -1)
            owner.activity.onShareError();
        else
            owner.activity.onShareCancel();
    }
}
