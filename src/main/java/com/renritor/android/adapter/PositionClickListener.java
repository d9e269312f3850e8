/*
 * Passes a fixed first argument of 1 and the row position captured at bind time to the adapter's
 * showTrialDialog.
 */
package com.renritor.android.adapter;

import android.view.View;

/**
 * Description
 * QiangQiangOrderAdapter 中按位置弹出试用对话框的点击回调。
 */
class PositionClickListener implements View.OnClickListener {
    final QiangQiangOrderAdapter adapter;
    final int position;

    PositionClickListener(QiangQiangOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showTrialDialog(1, position);
    }
}
