/*
 * Result handler for the QQ login started by LoginSelectListener: success shows the settings
 * logout view, and failure unauthorizes the fragment's tencentWrapper.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.sns.MyWeiboListener;

class QqLoginListener implements MyWeiboListener {
    final LoginSelectListener parent;

    QqLoginListener(LoginSelectListener selectLoginListener) {
        parent = selectLoginListener;
    }

    @Override
    public void onSuccess(String type) {
        parent.fragment.logoutView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(int errorCode) {
        parent.fragment.tencentWrapper.unAuthorize();
    }
}
