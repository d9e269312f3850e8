/*
 * Shows the same fixed hint through the adapter's context directly. The context must implement
 * IShowHint, and a null context means nothing happens.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.app.IShowHint;

class QiangQiangGroupHintTapListener implements View.OnClickListener {

    final QiangQiangGroupAdapter adapter;

    QiangQiangGroupHintTapListener(QiangQiangGroupAdapter qiangQiangGroupAdapter) {
        adapter = qiangQiangGroupAdapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.context != null) {
            ((IShowHint) adapter.context).showHint("啊哦，你已经加入我想要，不可重复加入哦");
        }
    }
}
