/*
 * Runs after being posted to the UI thread, turning failure code -1 into a cancel and any other
 * code into an error.
 */
package com.renritor.android.activity;

class HomeFailRunnable implements Runnable {
    final HomeTencentListener owner;
    final int err_code;

    HomeFailRunnable(HomeTencentListener owner, int err_code) {
        this.owner = owner;
        this.err_code = err_code;
    }

    @Override
    public void run() {
        if (err_code == -1)
            owner.activity.onShareCancel();
        else
            owner.activity.onShareError();
    }
}
