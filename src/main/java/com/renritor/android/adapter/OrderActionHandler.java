/*
 * Finishes the order actions started from QiangQiangOrderAdapter. Each message dismisses the
 * adapter's progress dialog and may then open a screen for the order at position arg1. It reads
 * lists that the network callbacks fill first; ReportConfigListener, for example, fills reportList
 * and detailList before it sends what 2.
 */
package com.renritor.android.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.renritor.android.activity.GroupBuyEditReportActivity;
import com.renritor.android.activity.ShowOrderOfGroupBuyActivity;

/**
 * Description
 * QiangQiangOrderAdapter 发送消息的事件回调。
 */
class OrderActionHandler extends Handler {
    final QiangQiangOrderAdapter adapter;

    OrderActionHandler(QiangQiangOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = msg.arg1;
        switch (msg.what) {
            // Message 1 opens the show-order screen in mode "2" with tryReportData. Message 2
            // opens the report editor in mode "1" with the picture and word lists. Message 3 opens
            // the editor in mode "2" with tryReportDetailData. Message 4 only closes the progress
            // dialog, as sent after a failed request.
            case 1:
                adapter.progressDialog.dismiss();
                ShowOrderOfGroupBuyActivity.startActivity((Activity) adapter.context,
                        "2", adapter.dataList.get(position).step + "", adapter.dataList
                                .get(position).goods_id + "",
                        adapter.tryReportData, adapter.dataList.get(position).id + "");
                break;
            case 2:
                adapter.progressDialog.dismiss();
                GroupBuyEditReportActivity.startActivity((Activity) adapter.context, "1",
                        adapter.dataList.get(position).step + "", adapter.detailList,
                        adapter.reportList,
                        adapter.dataList.get(position).goods_id + "");
                break;
            case 3:
                adapter.progressDialog.dismiss();
                GroupBuyEditReportActivity.startActivity((Activity) adapter.context, "2",
                        adapter.tryReportDetailData, adapter.dataList.get(position).step + "",
                        adapter.dataList.get(position).goods_id + "");
                break;
            case 4:
                adapter.progressDialog.dismiss();
                break;
        }

        super.handleMessage(msg);
    }
}
