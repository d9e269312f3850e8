/*
 * Opens the coupon detail screen for the clicked list row, passing day counts taken from the
 * adapter.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.activity.YouhuiQuanDetailActivity;
import com.renritor.android.data.YouHuiQuandata;

class MyQiangQiangQuanClickListener implements View.OnClickListener {

    final MyQiangQiangQuanAdapter adapter;
    final int position;
    final int daysLeft;
    final int daysElapsed;

    MyQiangQiangQuanClickListener(MyQiangQiangQuanAdapter myQiangQiangQuanAdapter, int position) {
        adapter = myQiangQiangQuanAdapter;
        this.position = position;
        // Copied at construction, so later adapter changes don't reach this click.
        daysLeft = adapter.daysLeft;
        daysElapsed = adapter.daysElapsed;
    }

    @Override
    public void onClick(View view) {
        // Item must be a YouHuiQuandata, else the cast throws.
        YouhuiQuanDetailActivity.startActivity(adapter.context, (YouHuiQuandata) adapter.items.get(position), daysLeft, daysElapsed);
    }
}
