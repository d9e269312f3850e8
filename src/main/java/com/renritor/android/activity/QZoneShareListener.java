package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing an article to QZone; results are handled on the UI thread.
 */
class QZoneShareListener implements MyWeiboListener {
    final EditShareArticleActivity activity;

    QZoneShareListener(EditShareArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise. The
        // response is ignored.
        activity.runOnUiThread(new QZoneSuccessRunnable(this));
    }

    @Override
    public void onFail(int err_code) {
        activity.runOnUiThread(new QZoneFailRunnable(this, err_code));
    }
}
