/*
 * Bridges a Tencent UI callback to MyWeiboListener. Completion reports success with a null result
 * and ignores the response object. Cancel reports -1, and an error passes on the UiError's
 * errorCode.
 */
package com.renritor.android.sns;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class TencentEmptyUploadListener implements IUiListener {
  final TencentWrapper wrapper;
  final MyWeiboListener listener;

  TencentEmptyUploadListener(final TencentWrapper wrapper, final MyWeiboListener listener) {
    this.wrapper = wrapper;
    this.listener = listener;
  }

  @Override
  public void onCancel() {
    listener.onFail(-1);
  }

  @Override
  public void onComplete(final Object o) {
    // Completion and error are no-ops when the listener is null.
    if (null != listener) {
      listener.onSuccess(null);
    }
  }

  @Override
  public void onError(final UiError e) {
    if (null != listener) {
      listener.onFail(e.errorCode);
    }
  }
}
