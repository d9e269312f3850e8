/*
 * Runnable that sends an empty what=0 message to activity.finishHandler each time it runs.
 */
package com.renritor.android.activity;

class OrignalWebShowHintRunnable implements Runnable {
    final OrignalWebActivity activity;

    OrignalWebShowHintRunnable(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishHandler.sendEmptyMessage(0);
    }
}
