/*
 * Reacts to recommend-home broadcasts while the fragment is attached: tag_changed rebuilds the
 * channel fragments, tag_selected_changed moves the shared pager to the given tab, and
 * go_to_header does nothing.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecommendHomeReceiver extends BroadcastReceiver {

    final RecommendHomeFragment fragment;

    RecommendHomeReceiver(RecommendHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips all work when the fragment has no host activity, for example after it is detached.
        if (fragment.getActivity() == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals("go_to_header")) {

        } else if (action.equals("tag_changed")) {
            System.out.println("收到广播");
            fragment.loadChannelFragments();
        } else if (action.equals("tag_selected_changed")) {
            // A missing position extra selects tab 0.
            int indexTab = intent.getIntExtra("position", 0);
            RecommendHomeFragment.viewPager.setCurrentItem(indexTab);
        }
    }
}
