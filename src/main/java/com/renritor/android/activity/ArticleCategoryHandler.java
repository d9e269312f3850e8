/*
 * Turns a message with what == 1 into a call to ArticleCategoryActivity.onFinishLoadData(); every
 * other message code is ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class ArticleCategoryHandler extends Handler {
    final ArticleCategoryActivity activity;

    ArticleCategoryHandler(ArticleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.onFinishLoadData();
        }
    }
}
