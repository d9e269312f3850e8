/*
 * Handles taps on the chart view itself: if a tooltip is showing it is hidden, and the -1 entry
 * index stops a new one from opening.
 */
package com.renritor.android.utils;

import android.view.View;

class PriceLineClickListener implements View.OnClickListener {
    final PriceLineUtil owner;

    PriceLineClickListener(PriceLineUtil util) {
        this.owner = util;
    }

    public void onClick(final View v) {
        if (owner.tooltipView != null) {
            owner.hideTooltip(-1, -1, null);
        }
    }
}
