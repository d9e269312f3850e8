/*
 * On click, finishes the feedback activity and swaps the default exit animation for the zoom pair.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.R;

/**
 * Closes the feedback screen with a zoom transition.
 */
class FeedbackCloseClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackCloseClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        // Called right after finish so the override applies to this activity's closing transition.
        activity.overridePendingTransition(
                R.anim.zoom_enter_front, R.anim.zoom_exit_back);
    }
}
