/*
 * Passes Sina Weibo goods share results straight to the activity.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QApplication;
import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing goods to Sina Weibo.
 */
class SinaShareListener implements MyWeiboListener {
    final EditShareArticleGoodsActivity activity;

    SinaShareListener(EditShareArticleGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Success passes 3 with the Sina source constant.
        activity.onShareSuccess(3, QApplication.FromSina);
    }

    @Override
    public void onFail(int err_code) {
        // Every failure code, including -1, is reported the same way, as a failure.
        activity.onShareFailed();
    }
}
