/*
 * Passes a QZone goods share failure to the activity: code -1 is reported as a cancel and any
 * other code as a failure.
 */
package com.renritor.android.activity;

class GoodsQZoneFailRunnable implements Runnable {
    final GoodsQZoneShareListener owner;
    final int err_code;

    GoodsQZoneFailRunnable(GoodsQZoneShareListener owner, int err_code) {
        this.owner = owner;
        this.err_code = err_code;
    }

    @Override
    public void run() {
        if (err_code == -1)
            owner.activity.onShareCancel();
        else
            owner.activity.onShareFailed();
    }
}
