/*
 * Applies a successful group join on the handler's thread. For message 8 it increments the goods'
 * order count, sets is_for_me to 1, switches the row layout's click to the repeat-join hint,
 * refreshes the list and shows the added dialog.
 */
package com.renritor.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.renritor.android.data.QiangQiangGoods;

class QiangQiangGroupHandler extends Handler {

    final QiangQiangGroupAdapter adapter;

    QiangQiangGroupHandler(QiangQiangGroupAdapter qiangQiangGroupAdapter) {
        adapter = qiangQiangGroupAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Sent by QiangQiangGroupResponseListener, with arg1 as the goods position and obj as
            // the row layout.
            case 8:
                QiangQiangGoods qiangQiangGoods = (QiangQiangGoods) adapter.goodsList.get(message.arg1);
                ++qiangQiangGoods.order_count;
                qiangQiangGoods.is_for_me = 1;
                LinearLayout linearLayout = (LinearLayout) message.obj;
                linearLayout.setOnClickListener(new QiangQiangGroupHintClickListener(this));
                adapter.notifyDataSetChanged();
                adapter.showAddedDialog();
                break;
        }
    }
}
