/*
 * Posted by the home Tencent listener so that the activity's share success handler runs on the UI
 * thread.
 */
package com.renritor.android.activity;

class HomeSuccessRunnable implements Runnable {
    final HomeTencentListener owner;

    HomeSuccessRunnable(HomeTencentListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onShareSuccess();
    }
}
