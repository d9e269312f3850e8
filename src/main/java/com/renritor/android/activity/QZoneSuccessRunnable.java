/*
 * Reports a successful article QZone share on the UI thread, passing 2 with the QZone source
 * constant.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QApplication;

class QZoneSuccessRunnable implements Runnable {
    final QZoneShareListener owner;

    QZoneSuccessRunnable(QZoneShareListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onShareSuccess(2, QApplication.FromQZONE);
    }
}
