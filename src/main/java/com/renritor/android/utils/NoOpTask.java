/*
 * Does nothing when run; PriceLineUtil passes it as the end action of the chart's open animation.
 */
package com.renritor.android.utils;

class NoOpTask implements Runnable {
    final PriceLineUtil owner;
    
    NoOpTask(PriceLineUtil util) {
        this.owner = util;
    }
    
    public void run() {
    }
}
