/*
 * Shows a fixed hint through the adapter's context, reached via the handler. The context must
 * implement IShowHint, and a null context means no action.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.app.IShowHint;

class QiangQiangGroupHintClickListener implements View.OnClickListener {

    final QiangQiangGroupHandler holder;

    QiangQiangGroupHintClickListener(QiangQiangGroupHandler handler) {
        this.holder = handler;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.context != null) {
            ((IShowHint) holder.adapter.context).showHint("啊哦，你已经加入我想要，不可重复加入哦");
        }
    }
}
