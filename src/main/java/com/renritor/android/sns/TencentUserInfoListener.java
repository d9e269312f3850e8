/*
 * Turns a Tencent user-info response into a fresh SNSUser on the shared wrapper and reports it
 * through handleAuthSuccess. This relies on openId already having been set by the login step. A
 * missing or non-zero "ret", or an error, is reported as failure code 3.
 */
package com.renritor.android.sns;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class TencentUserInfoListener implements IUiListener {
  final TencentWrapper wrapper;
  final AuthListener listener;

  TencentUserInfoListener(final TencentWrapper wrapper, final AuthListener listener) {
    this.wrapper = wrapper;
    this.listener = listener;
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onComplete(final Object o) {
    JSONObject json = (JSONObject) o;
    int ret = json.optInt("ret", -1);
    if (ret == 0) {
      wrapper.user = new SNSUser();
      // Tencent users are tagged with utype 2. uname and nickName share the "nickname" value, and
      // a missing key gives "" for it or the avatar URL.
      wrapper.user.utype = 2;
      wrapper.user.uid = wrapper.openId;
      wrapper.user.uname = wrapper.user.nickName = json.optString("nickname");
      wrapper.user.avatarUrl = json.optString("figureurl_2");
      wrapper.handleAuthSuccess(wrapper.user, listener);
    } else {
      wrapper.handleAuthFailure(3, listener);
    }
  }

  @Override
  public void onError(final UiError e) {
    wrapper.handleAuthFailure(3, listener);
  }
}
