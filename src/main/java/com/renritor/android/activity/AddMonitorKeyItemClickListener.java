/*
 * Converts a tap on the activity's pull-to-refresh list into an adapter position by subtracting
 * the header rows, then asks keyAdapter to select that item.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class AddMonitorKeyItemClickListener implements AdapterView.OnItemClickListener {
    final AddMonitorKeyActivity activity;

    AddMonitorKeyItemClickListener(AddMonitorKeyActivity activityAddmonitorkeyactivity) {
        super();
        this.activity = activityAddmonitorkeyactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // position without the list's header views
        i = i - activity.refreshListView.getRefreshableView().getHeaderViewsCount();
        // Header rows give a negative position, so selectItem only ever receives an index into the
        // adapter's own items.
        if (i >= 0) {
            activity.keyAdapter.selectItem(i);
        }
    }
}
