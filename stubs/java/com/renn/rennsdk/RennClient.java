// Stand-in for the Renren SDK (com.renn.rennsdk).
// No Renren login page can be had, so a login ends as when the user backs out (onLoginCanceled); a session the app
// hands it (setAccessToken/setUid) is used for its calls. A caller (a test) may stand in for the login page through
// `answer`.
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;

import java.util.function.BiConsumer;

public class RennClient {
	public interface LoginListener {
		void onLoginSuccess();

		void onLoginCanceled();
	}

	public static BiConsumer<RennClient, LoginListener> answer = (client, listener) -> listener.onLoginCanceled();

	private static RennClient instance;
	private LoginListener loginListener;
	private AccessToken accessToken;
	private Long uid;
	private final RennService service = new RennService(this);

	public static RennClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennClient();
		}
		return instance;
	}

	public void init(String appId, String apiKey, String secretKey) {
	}

	public void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	public void login(Activity activity) {
		if (loginListener != null) {
			answer.accept(this, loginListener);
		}
	}

	public void logout() {
		accessToken = null;
		uid = null;
	}

	public boolean isLogin() {
		return accessToken != null && accessToken.accessToken != null;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public RennService getRennService() {
		return service;
	}
}
