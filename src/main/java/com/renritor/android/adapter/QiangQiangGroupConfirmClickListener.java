/*
 * Confirms joining a group purchase. It submits an order for the goods at the captured position,
 * using its goods id as a string and its status step, and then closes the dialog.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.renritor.android.data.QiangQiangGoods;

class QiangQiangGroupConfirmClickListener implements DialogInterface.OnClickListener {

    final QiangQiangGroupAdapter adapter;
    final int position;
    final LinearLayout layout;

    QiangQiangGroupConfirmClickListener(QiangQiangGroupAdapter qiangQiangGroupAdapter, int position, LinearLayout linearLayout) {
        adapter = qiangQiangGroupAdapter;
        this.position = position;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The goods is read from goodsList twice at click time, so the position must still be
        // valid then.
        adapter.submitOrder(""+((QiangQiangGoods) adapter.goodsList.get(position)).goods_id,((QiangQiangGoods) adapter.goodsList.get(position)).status_step, position, layout);
        dialog.dismiss();
    }
}
