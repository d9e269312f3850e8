// Stand-in for the QQ open SDK (com.tencent.tauth).
// No QQ client, QQ login page or QQ service can be had, so a login, share or profile call ends as when the user backs
// out (onCancel), at once and without network; the session the app hands it is kept. A caller (a test) may stand in
// for the QQ client and service through `answer`.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	public interface Answer {
		void on(String call, Bundle params, IUiListener listener);
	}

	public static Answer answer = (call, params, listener) -> listener.onCancel();

	private String openId;
	private String accessToken;
	private long expiresTime;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}

	/** expiresIn: the time the token expires, in milliseconds, as the app keeps it. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresTime = expiresIn == null ? 0 : Long.parseLong(expiresIn);
	}

	public boolean isSessionValid() {
		return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	public QQToken getQQToken() {
		return new QQToken();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		answer.on("login", null, listener);
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		expiresTime = 0;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		answer.on("shareToQQ", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		answer.on("shareToQzone", params, listener);
	}
}
