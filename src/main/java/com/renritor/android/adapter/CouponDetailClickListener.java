/*
 * Opens the coupon detail screen for one list row when it is clicked, passing that row's item from
 * the adapter's list and two day counts.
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
    final int remainingDays;
    final int daysSinceCreate;

    CouponDetailClickListener(QiangQiangQuanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        // The day counts are copied when the listener is built, so later changes to the adapter's
        // fields do not reach this listener.
        remainingDays = adapter.remainingDays;
        daysSinceCreate = adapter.daysSinceCreate;
    }

    @Override
    public void onClick(View view) {
        // The item is read from the list at click time, using the position saved at construction.
        YouhuiQuanDetailActivity.startActivity(adapter.context, adapter.dataList.get(position),
                remainingDays, daysSinceCreate);
    }
}
