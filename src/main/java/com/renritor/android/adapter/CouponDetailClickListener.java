/*
 * Starts YouhuiQuanDetailActivity from a row of QiangQiangQuanAdapter.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.activity.YouhuiQuanDetailActivity;

/***
 * Description
 * QiangQiangQuanAdapter 打开券详情页面的点击事件回调。
 */
class CouponDetailClickListener implements View.OnClickListener {
    final int position;
    final QiangQiangQuanAdapter adapter;

    CouponDetailClickListener(QiangQiangQuanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item and the two day counts are read from the adapter at click time, not when the
        // row was bound, so position must still index dataList when tapped.
        YouhuiQuanDetailActivity.startActivity(adapter.context, adapter.dataList.get(position),
                adapter.remainingDays, adapter.daysSinceCreate);
    }
}
