/*
 * Caches the text view of one report list row so recycled rows skip findViewById.
 */
package com.renritor.android.app;

import android.widget.TextView;

public final class ReportListViewHolder {
    final ReportListAdapter adapter;

    public TextView msg;

    public ReportListViewHolder(ReportListAdapter adapter) {
        this.adapter = adapter;
    }

}
