/*
 * Passes goods share results directly to the activity, without posting to the UI thread.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing goods.
 */
class QiangQiangWeiboListener implements MyWeiboListener {
    final EditShareQiangQiangGoodsActivity activity;

    QiangQiangWeiboListener(EditShareQiangQiangGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.onShareSuccess();
    }

    @Override
    public void onFail(int err_code) {
        // Only -1 reaches the activity, as a cancel. Other failure codes end here with no
        // callback.
        if (err_code == -1)
            activity.onShareCancelled();
    }
}
