/*
 * Chooses between two adapter dialogs based on whether the order data has express info.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.data.QiangQiangOrderData;

/**
 * Description
 * QiangQiangOrderAdapter 物流信息状态的点击回调。
 */
class ExpressInfoClickListener implements View.OnClickListener {
    final QiangQiangOrderAdapter adapter;
    final QiangQiangOrderData data;

    ExpressInfoClickListener(QiangQiangOrderAdapter adapter, QiangQiangOrderData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (data.areThereExpressInfo()) {
            // The body joins carrier and tracking number with an HTML br tag, and the bare number
            // is passed separately so it can be copied.
            adapter.showCopyExpressDialog("已发货", "物流公司：" + data.kdgs
                    + "<br>快递单号：" + data.kddh, data.kddh);
        } else {
            adapter.showConfirmDialog("未发货", "暂无物流信息，请耐心等待");
        }
    }
}
