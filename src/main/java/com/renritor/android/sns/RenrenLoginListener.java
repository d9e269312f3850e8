/*
 * On a Renren login success, copies the SDK client's access token, expiry and user id into the
 * shared RenrenWrapper, then asks the wrapper to fetch user info with the same activity and auth
 * listener. A cancelled login does nothing.
 */
package com.renritor.android.sns;

import android.app.Activity;

import com.renritor.android.app.QLog;
import com.renn.rennsdk.RennClient;

class RenrenLoginListener implements RennClient.LoginListener {
  final RenrenWrapper wrapper;
  final Activity activity;
  final AuthListener listener;

  RenrenLoginListener(final RenrenWrapper wrapper, Activity activity, AuthListener listener) {
    this.wrapper = wrapper;
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void onLoginSuccess() {
    wrapper.accessToken = wrapper.client.getAccessToken().accessToken;
    wrapper.expiresIn = wrapper.client.getAccessToken().expiresIn;
    // Concatenating with an empty string turns the numeric uid into the String that openId holds.
    wrapper.openId = wrapper.client.getUid() + "";
    QLog.LOGD("renren:登陆成功，时间是：" + wrapper.expiresIn);
    wrapper.fetchUserInfo(activity, listener);
  }

  @Override
  public void onLoginCanceled() {
  }
}
