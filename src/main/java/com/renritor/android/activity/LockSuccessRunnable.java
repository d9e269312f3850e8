/*
 * Runs the lock share activity's success handler after the lock Tencent listener posts it to the
 * UI thread.
 */
package com.renritor.android.activity;

class LockSuccessRunnable implements Runnable {
    final LockTencentListener owner;

    LockSuccessRunnable(LockTencentListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onShareSuccess();
    }
}
