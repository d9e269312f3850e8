/*
 * Handles the Weibo profile request made during login. A reply fills the wrapper's current user
 * from the JSON and reports success. A parse failure or SDK exception reports error 3 to the
 * AuthListener held by the login listener.
 */
package com.renritor.android.sns;

import com.renritor.android.app.QLog;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoListener implements RequestListener {
  final WeiboLoginListener loginListener;

  WeiboUserInfoListener(final WeiboLoginListener loginListener) {
    this.loginListener = loginListener;
  }

  @Override
  public void onComplete(String response) {
    WeiboWrapper wrapper = loginListener.wrapper;
    try {
      JSONObject json = new JSONObject(response);
      // wrapper.user must already exist when this runs. screen_name is required, since getString
      // throws when it is missing, and it sets both uname and nickName; avatar and description
      // fall back to empty strings through optString.
      wrapper.user.uname = wrapper.user.nickName = json.getString("screen_name");
      wrapper.user.avatarUrl = json.optString("avatar_large");
      wrapper.user.description = json.optString("description");
      wrapper.notifyAuthSuccess(loginListener.listener);
    } catch (JSONException e) {
      QLog.LOGD(e.getMessage());
      wrapper.notifyAuthError(3, loginListener.listener);
    }
  }

  @Override
  public void onWeiboException(WeiboException e) {
    QLog.LOGD(e.getMessage());
    loginListener.wrapper.notifyAuthError(3, loginListener.listener);
  }
}
