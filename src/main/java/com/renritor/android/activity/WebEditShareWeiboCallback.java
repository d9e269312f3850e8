/*
 * Relays Weibo share outcomes to WebEditShareActivity. Success calls onShareSuccess, error code -1
 * counts as a cancel, and any other code counts as a failure.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

class WebEditShareWeiboCallback implements MyWeiboListener {

    final WebEditShareActivity activity;

    WebEditShareWeiboCallback(WebEditShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.onShareSuccess();
    }

    @Override
    public void onFail(int errorCode) {
        if (errorCode == -1) {
            activity.onShareCancel();
        } else {
            activity.onShareFailure();
        }
    }

}
