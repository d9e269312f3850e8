/*
 * Forwards home share results straight to the activity. Unlike the other home listeners, every
 * failure code, -1 included, becomes an error rather than a cancel.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing from the home screen.
 */
class HomeWeiboListener implements MyWeiboListener {
    final EditShareHomeActivity activity;

    HomeWeiboListener(EditShareHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.onShareSuccess();
    }

    @Override
    public void onFail(int err_code) {
        activity.onShareError();
    }
}
