/*
 * Handles taps on chart points: with no tooltip it shows one for the tapped entry, otherwise it
 * hides the current one and then shows one for the tapped entry.
 */
package com.renritor.android.utils;

import android.graphics.Rect;

import com.db.chart.listener.OnEntryClickListener;
import com.renritor.android.app.QLog;

class PriceLineEntryClickListener implements OnEntryClickListener {
    final PriceLineUtil owner;

    PriceLineEntryClickListener(PriceLineUtil util) {
        this.owner = util;
    }

    public void onClick(int setIndex, final int entryIndex, Rect rect) {
        if (owner.tooltipView == null) {
            // The last entry, index prices.length - 1, never gets a tooltip; tapping it while one
            // is showing leaves that tooltip open.
            if (entryIndex != owner.prices.length - 1) {
                QLog.LOGD("show:" + entryIndex);
                owner.showTooltip(0, entryIndex, rect);
            }
        } else {
            if (entryIndex != owner.prices.length - 1) {
                QLog.LOGD("show:" + entryIndex);
                owner.hideTooltip(0, entryIndex, rect);
            }
        }
    }
}
