/*
 * Posted to the UI thread for goods share failures. -1 calls the activity's cancelled handler, and
 * any other code calls its failed handler.
 */
package com.renritor.android.activity;

class QiangQiangFailRunnable implements Runnable {
    final QiangQiangTencentListener owner;
    final int err_code;

    QiangQiangFailRunnable(QiangQiangTencentListener owner, int err_code) {
        this.owner = owner;
        this.err_code = err_code;
    }

    @Override
    public void run() {
        if (err_code == -1)
            owner.activity.onShareCancelled();
        else
            owner.activity.onShareFailed();
    }
}
