/*
 * Runs 200 ms after the chart's close animation ends: copies each static open-animation setting
 * into its close counterpart, then redraws through the PriceLineUtil reached via owner.owner.
 */
package com.renritor.android.utils;

class StateCopyTask implements Runnable {
    final DelayedRefreshTask owner;
    
    StateCopyTask(DelayedRefreshTask task) {
        this.owner = task;
    }

    public void run() {
        PriceLineUtil.closeOverlap = PriceLineUtil.openOverlap;
        PriceLineUtil.closeOverlapOrder = PriceLineUtil.openOverlapOrder;
        PriceLineUtil.closeEasing = PriceLineUtil.openEasing;
        PriceLineUtil.closeStartX = PriceLineUtil.openStartX;
        PriceLineUtil.closeStartY = PriceLineUtil.openStartY;
        PriceLineUtil.closeAlpha = PriceLineUtil.openAlpha;
        owner.owner.updateLineChart();
    }
}
