/*
 * Runs the progress share activity's success handler after the progress Tencent listener posts it
 * to the UI thread.
 */
package com.renritor.android.activity;

class ProgressSuccessRunnable implements Runnable {
    final ProgressTencentListener owner;

    ProgressSuccessRunnable(ProgressTencentListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onShareSuccess();
    }
}
