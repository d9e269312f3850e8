package com.renritor.android.activity;

import android.view.View;

/**
 * Starts the share from the home share screen.
 */
class HomeShareClickListener implements View.OnClickListener {
    final EditShareHomeActivity activity;

    HomeShareClickListener(EditShareHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity decides which share target to use.
        activity.dispatchShare();
    }
}
