/*
 * Runnable that resets OrignalWebActivity.backHandled to false each time it runs.
 */
package com.renritor.android.activity;

class OrignalWebClearXRunnable implements Runnable {
    final OrignalWebActivity activity;

    OrignalWebClearXRunnable(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backHandled = false;
    }
}
