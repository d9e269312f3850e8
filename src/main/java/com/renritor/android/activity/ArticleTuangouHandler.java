/*
 * Calls the activity's onFinishLoadData when a message with what 1 arrives; messages with any
 * other code are ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class ArticleTuangouHandler extends Handler {
    final ArticleTuangouActivity activity;

    ArticleTuangouHandler(ArticleTuangouActivity activityArticleTuangouactivity) {
        super();
        this.activity = activityArticleTuangouactivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.onFinishLoadData();
        }
    }
}
