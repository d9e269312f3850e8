package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing goods to QZone; results are handled on the UI thread.
 */
class GoodsQZoneShareListener implements MyWeiboListener {
    final EditShareArticleGoodsActivity activity;

    GoodsQZoneShareListener(EditShareArticleGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise. The
        // response text is ignored.
        activity.runOnUiThread(new GoodsQZoneSuccessRunnable(this));
    }

    @Override
    public void onFail(int err_code) {
        activity.runOnUiThread(new GoodsQZoneFailRunnable(this, err_code));
    }
}
