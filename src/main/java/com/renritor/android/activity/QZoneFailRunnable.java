/*
 * Posted to the UI thread for article QZone share failures. -1 shows the activity's cancel toast,
 * and any other code shows its failure message.
 */
package com.renritor.android.activity;

class QZoneFailRunnable implements Runnable {
    final QZoneShareListener owner;
    final int err_code;

    QZoneFailRunnable(QZoneShareListener owner, int err_code) {
        this.owner = owner;
        this.err_code = err_code;
    }

    @Override
    public void run() {
        if (err_code == -1)
            owner.activity.showCancelToast();
        else
            owner.activity.showShareFailed();
    }
}
