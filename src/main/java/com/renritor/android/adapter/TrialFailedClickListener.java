/*
 * Shows the adapter's confirm dialog with a fixed failure title and a body taken from the
 * configured words.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.data.ConfigWordHelper;

/**
 * Description 试用申请失败时的点击回调
 */
class TrialFailedClickListener implements View.OnClickListener {
    final QiangQiangOrderAdapter adapter;

    TrialFailedClickListener(QiangQiangOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The list from ConfigWordHelper must have at least six entries, since entry 5 is read.
        adapter.showConfirmDialog("很遗憾<br>你的0元试用申请失败", ConfigWordHelper.get().getGoodsDescList().get(5));
    }
}
