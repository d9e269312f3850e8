/*
 * Runnable that resets OrignalWebActivity.pendingFlag to false each time it runs.
 */
package com.renritor.android.activity;

class OrignalWebClearYRunnable implements Runnable {
    final OrignalWebActivity activity;

    OrignalWebClearYRunnable(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingFlag = false;
    }
}
