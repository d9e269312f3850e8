/*
 * Passes QQ friends share results directly to the article activity, without posting to the UI
 * thread.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QApplication;
import com.renritor.android.sns.MyWeiboListener;

/**
 * Result listener for sharing an article to QQ friends.
 */
class QQShareListener implements MyWeiboListener {
    final EditShareArticleActivity activity;

    QQShareListener(EditShareArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Success passes 1 together with the QQ friends source constant.
        activity.onShareSuccess(1, QApplication.FromQQFriends);
    }

    @Override
    public void onFail(int err_code) {
        // -1 shows the cancel toast, and every other code shows the share failure message.
        if (err_code == -1)
            activity.showCancelToast();
        else
            activity.showShareFailed();
    }
}
