/*
 * Redraws the search keyword adapter on every broadcast it receives; the action is not checked, so
 * which broadcasts arrive depends on how the receiver is registered.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchReceiver extends BroadcastReceiver {

    final SearchFragment fragment;

    SearchReceiver(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.keywordAdapter.notifyDataSetChanged();
    }
}
