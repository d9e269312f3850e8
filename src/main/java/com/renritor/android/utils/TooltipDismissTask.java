/*
 * End action of the API 16+ tooltip hide animation: removes the tooltip from the chart, clears
 * tooltipView and may show a new tooltip at anchorRect.
 */
package com.renritor.android.utils;

import android.graphics.Rect;

class TooltipDismissTask implements Runnable {
    final PriceLineUtil owner;
    final int priceIndex;
    final int seriesIndex;
    final Rect anchorRect;

    TooltipDismissTask(PriceLineUtil util, int priceIndex, int seriesIndex, Rect anchorRect) {
        this.owner = util;
        this.priceIndex = priceIndex;
        this.seriesIndex = seriesIndex;
        this.anchorRect = anchorRect;
    }

    public void run() {
        owner.chartView.removeView(owner.tooltipView);
        owner.tooltipView = null;
        // PriceLineClickListener passes -1, meaning hide only; PriceLineEntryClickListener passes
        // the tapped entry to show next.
        if (priceIndex != -1) {
            owner.showTooltip(seriesIndex, priceIndex, anchorRect);
        }
    }
}
