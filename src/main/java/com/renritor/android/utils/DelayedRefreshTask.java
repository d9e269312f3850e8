/*
 * Ends the chart's close animation by posting a StateCopyTask on the owner's handler 200 ms later.
 */
package com.renritor.android.utils;

class DelayedRefreshTask implements Runnable {
    final PriceLineUtil owner;
    
    DelayedRefreshTask(PriceLineUtil util) {
        this.owner = util;
    }

    public void run() {
        owner.handler.postDelayed(new StateCopyTask(this), 200);
    }
}
