/*
 * Runs the goods share activity's success handler after the goods Tencent listener posts it to the
 * UI thread.
 */
package com.renritor.android.activity;

class QiangQiangSuccessRunnable implements Runnable {
    final QiangQiangTencentListener owner;

    QiangQiangSuccessRunnable(QiangQiangTencentListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onShareSuccess();
    }
}
