/*
 * Opens the show-order screen in mode "1" for one order, passing step, goods id and order id as
 * strings.
 */
package com.renritor.android.adapter;

import android.app.Activity;
import android.view.View;

import com.renritor.android.activity.ShowOrderOfGroupBuyActivity;
import com.renritor.android.app.Utils;
import com.renritor.android.data.QiangQiangOrderData;

class ShowOrderClickListener implements View.OnClickListener {
    final QiangQiangOrderAdapter adapter;
    final QiangQiangOrderData data;

    ShowOrderClickListener(QiangQiangOrderAdapter adapter, QiangQiangOrderData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps, as judged by Utils.isFastDoubleClick, are dropped before anything
        // else is checked.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // Any non-zero is_me_show_order value makes the tap do nothing.
        if (data.is_me_show_order != 0) {
            return;
        }

        ShowOrderOfGroupBuyActivity.startActivity((Activity) adapter.context, "1", data.step + "",
                data.goods_id + "", data.id + "");
    }
}
