/*
 * Moves goods share results onto the UI thread by posting a success or failure runnable to the
 * activity.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing goods; results are handled on the UI thread.
 */
class QiangQiangTencentListener implements MyWeiboListener {
    final EditShareQiangQiangGoodsActivity activity;

    QiangQiangTencentListener(EditShareQiangQiangGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.runOnUiThread(new QiangQiangSuccessRunnable(this));
    }

    @Override
    public void onFail(int err_code) {
        // The failure code travels with the runnable, which chooses between cancelled and failed
        // when it runs.
        activity.runOnUiThread(new QiangQiangFailRunnable(this, err_code));
    }
}
