/*
 * Drives OrignalWebActivity's price banner. what=0 shows the banner with its price text and,
 * before the sale starts, a countdown; what=1 hides the banner; what=2 shows the loading view.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OrignalWebHandler extends Handler {
    final OrignalWebActivity activity;

    OrignalWebHandler(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A nonzero bannerClosed keeps the banner from showing at all.
                if (activity.bannerClosed != 0) {
                    break;
                }
                activity.updatePriceText();
                activity.bannerLayout.setVisibility(View.VISIBLE);
                // start_time is compared in milliseconds; e.g. a start 5000 ms ahead refreshes the
                // countdown and reposts delayedRunnable one second later.
                if (activity.goods.start_time > System.currentTimeMillis()){
                    activity.updateCountdownText();
                    activity.handler.postDelayed(activity.delayedRunnable, 1000L);
                } else if (activity.goods.start_time / 1000L == System.currentTimeMillis() / 1000L) {
                    activity.bannerLayout.setVisibility(View.GONE);
                }

                break;
            case 1:
                activity.bannerLayout.setVisibility(View.GONE);
                break;
            case 2:
                activity.loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
