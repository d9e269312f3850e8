/*
 * Reports a successful QZone goods share to the activity, passing 2 together with the QZone source
 * constant from QApplication.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QApplication;

class GoodsQZoneSuccessRunnable implements Runnable {
    final GoodsQZoneShareListener owner;

    GoodsQZoneSuccessRunnable(GoodsQZoneShareListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onShareSuccess(2, QApplication.FromQZONE);
    }
}
