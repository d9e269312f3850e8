/*
 * Closes AppDetailActivity by calling finish on the activity passed in when the view this listener
 * is attached to is clicked.
 */
package com.renritor.android.activity;

import android.view.View;

class AppDetailCloseListener implements View.OnClickListener {

    final AppDetailActivity activity;

    AppDetailCloseListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
