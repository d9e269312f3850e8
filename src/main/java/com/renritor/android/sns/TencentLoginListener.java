/*
 * Handles the Tencent login response. On success it stores the open id, token and an absolute
 * expiry time on the shared wrapper, pushes them into the Tencent SDK, saves state, then starts
 * loading user info. Auth failures go through handleAuthFailure: 4 for cancel, 2 for a rejected or
 * errored login.
 */
package com.renritor.android.sns;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class TencentLoginListener implements IUiListener {
  final TencentWrapper wrapper;
  final AuthListener listener;
  final Activity activity;

  TencentLoginListener(final TencentWrapper wrapper, final AuthListener listener, final Activity activity) {
    this.wrapper = wrapper;
    this.listener = listener;
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    wrapper.handleAuthFailure(4, listener);
  }

  @Override
  public void onComplete(final Object o) {
    JSONObject json = (JSONObject) o;
    Log.d("TencentWrapper", "Tencent json received");
    // A missing "ret" defaults to -1, so only an explicit 0 counts as success.
    int ret = json.optInt("ret", -1);
    if (ret == 0) {
      wrapper.openId = json.optString("openid");
      wrapper.accessToken = json.optString("access_token");
      String expire = json.optString("expires_in");
      /* 从网络拿回来的seconds，需要乘以个1000，变成miniseconds，unix time */
      if (expire.equals("") || TextUtils.isEmpty(expire) || expire == null) {
        expire = "7776000"; // 90天
      }
      // The expiry becomes an absolute epoch-millisecond time. For example, "3600" gives now +
      // 3,600,000, and the default gives now + 7,776,000,000. A non-numeric value throws
      // NumberFormatException.
      wrapper.expiresIn = System.currentTimeMillis() + Long.parseLong(expire) * 1000;
      Log.d("TencentWrapper", "Tencent mExpiresIn:" + wrapper.expiresIn);
      wrapper.tencent.setOpenId(wrapper.openId);
      // The SDK receives the absolute timestamp in milliseconds as a string, not the original
      // relative seconds.
      wrapper.tencent.setAccessToken(wrapper.accessToken, String.valueOf(wrapper.expiresIn));
      // State is saved before user info is loaded, so the token persists even if that later
      // request fails.
      wrapper.saveState();
      wrapper.loadUserInfo(activity, listener);
    } else {
      wrapper.handleAuthFailure(2, listener);
    }
  }

  @Override
  public void onError(final UiError e) {
    wrapper.handleAuthFailure(2, listener);
  }
}
