package com.renritor.android.activity;

import android.os.Handler;

/**
 * Handler bound to the goods share screen.
 */
class QiangQiangGoodsHandler extends Handler {
    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that creates it.
     */
    final EditShareQiangQiangGoodsActivity activity;

    QiangQiangGoodsHandler(EditShareQiangQiangGoodsActivity activity) {
        this.activity = activity;
    }
}
