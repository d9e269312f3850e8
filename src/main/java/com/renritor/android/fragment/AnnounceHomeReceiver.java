/*
 * Passes announcement broadcasts on to the owning AnnounceHomeFragment. A list-loaded broadcast
 * reloads the adapter on success and ends the refresh and loading indicators, while an
 * item-updated broadcast only redraws the existing rows.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收者
 */
class AnnounceHomeReceiver extends BroadcastReceiver {
    final AnnounceHomeFragment homeFragment;
    AnnounceHomeReceiver(AnnounceHomeFragment fragment) {
        homeFragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early while the fragment's list view is null, so none of the fragment views
        // below are touched.
        if (homeFragment.listView == null) return;
        String action = intent.getAction();
        if ("announce_list_loaded".equals(action)) {
            // A missing "result" extra counts as a failed load: rows are kept, but the indicators
            // still stop.
            boolean isSuccess = intent.getBooleanExtra("result", false);
            if (isSuccess) {
                homeFragment.adapter.reloadAnnounces();
            }
            homeFragment.listView.onRefreshComplete();
            homeFragment.emptyView.setLoading(false);
            homeFragment.emptyView.hideAction(false);
            
        } else if ("announce_item_updated".equals(action)) {
            homeFragment.adapter.notifyDataSetChanged();
            
        } else if ("start_guide_finished".equals(action)) {
            
        }
    }
}
