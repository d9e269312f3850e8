/*
 * QQ share callback that reports each outcome through the unlock prompt dialog's static helpers,
 * using the application as context. A cancel and an error each show their own toast, and a
 * completed share runs the success handler.
 */
package com.renritor.android.fragment;

import com.renritor.android.app.QApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareUiListener implements IUiListener {

    @Override
    public void onCancel() {
        UnlockPromptDialog.showShareErrorToast(QApplication.getApp());
    }

    @Override
    public void onComplete(Object response) {
        UnlockPromptDialog.onShareSucceeded(QApplication.getApp());
    }

    @Override
    public void onError(UiError error) {
        UnlockPromptDialog.showShareFailToast(QApplication.getApp());
    }

}
