/*
 * Completes Weibo OAuth. It builds an access token from the returned bundle and, if the session is
 * valid, starts a new SNSUser with utype 1 and the uid, then requests the user's profile. Auth
 * failures go through notifyAuthError: 2 for an SDK exception, 1 for an invalid session, 4 for
 * cancel.
 */
package com.renritor.android.sns;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

class WeiboLoginListener implements WeiboAuthListener {
  final WeiboWrapper wrapper;
  final AuthListener listener;
  final Activity activity;

  WeiboLoginListener(final WeiboWrapper wrapper, final AuthListener listener, final Activity activity) {
    this.wrapper = wrapper;
    this.listener = listener;
    this.activity = activity;
  }

  @Override
  public void onWeiboException(WeiboException e) {
    wrapper.notifyAuthError(2, listener);
  }

  @Override
  public void onComplete(Bundle values) {
    // 从 Bundle 中解析 Token
    String token = values.getString("access_token");
    String expires_in = values.getString("expires_in");
    String uid = values.getString("uid");
    // The token is stored on the wrapper before validation, so it is replaced even when the
    // session then fails.
    wrapper.authInfo = new Oauth2AccessToken(token, expires_in);
    if (wrapper.authInfo.isSessionValid()) {
      wrapper.user = new SNSUser();
      wrapper.user.utype = 1;
      wrapper.user.uid = uid;

      // 获取用户信息
      new UsersAPI(activity, wrapper.getWEIBO_APP_ID(), wrapper.authInfo)
          .show(Long.parseLong(uid), new WeiboUserInfoListener(this));
    } else {
      wrapper.notifyAuthError(1, listener);
    }
  }

  @Override
  public void onCancel() {
    wrapper.notifyAuthError(4, listener);
  }
}
