/*
 * Bridges a Tencent UI callback to MyWeiboListener. Completion passes the result's JSON text as
 * the success string. Cancel reports -1, and an error forwards the UiError's errorCode to the
 * listener.
 */
package com.renritor.android.sns;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class TencentJsonPublishListener implements IUiListener {
  final TencentWrapper wrapper;
  final MyWeiboListener listener;

  TencentJsonPublishListener(final TencentWrapper wrapper, final MyWeiboListener listener) {
    this.wrapper = wrapper;
    this.listener = listener;
  }

  @Override
  public void onCancel() {
    listener.onFail(-1);
  }

  @Override
  public void onComplete(final Object o) {
    // The cast expects a JSONObject from the SDK; anything else throws ClassCastException.
    JSONObject json = (JSONObject) o;
    listener.onSuccess(json.toString());
  }

  @Override
  public void onError(final UiError e) {
    listener.onFail(e.errorCode);
  }
}
