/*
 * Process-wide wrapper around the Renren SDK client that keeps the access token, user id and
 * SNSUser across restarts. loadState restores them from shared preferences and a serialized file
 * when the instance is built, and saveState writes them back after a successful auth or an
 * unAuthorize. authorize starts the SDK login with a RenrenLoginListener. fetchUserInfo requests
 * the profile asynchronously, and handleAuthSuccess stores it and reports to the caller.
 */
package com.renritor.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QLog;
import com.renn.rennsdk.AccessToken;
import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.GetUserParam;

public class RenrenWrapper {
	private Context context;

	public static final String RENREN_APP_ID = "YOUR_RENREN_APP_ID";
	public static final String RENREN_API_KEY = "YOUR_RENREN_API_KEY";
	public static final String RENREN_SECRET_KEY = "YOUR_RENREN_SECRET_KEY";

	/**
	 * Built lazily by get; the context given on the first call only supplies the application
	 * context.
	 */
	private static RenrenWrapper instance;

	RennClient client;

	SNSUser user;

	String openId;
	String accessToken;
	long expiresIn;

	private RenrenWrapper(Context context) {
		// Holds the application context, because the singleton outlives any activity.
		this.context = context.getApplicationContext();

		// The client is created and initialised before loadState, which pushes any stored token
		// into it.
		client = RennClient.getInstance(this.context);
		client.init(RENREN_APP_ID, RENREN_API_KEY, RENREN_SECRET_KEY);

		loadState();
	}

	public static RenrenWrapper get(Context context) {
		if (instance == null) {
			instance = new RenrenWrapper(context);
		}

		return instance;
	}

	private void loadState() {
		SharedPreferences settings = this.context.getSharedPreferences(
				"renren_wrapper_preferences", Context.MODE_PRIVATE);

		this.openId = settings.getString("renren_openid", null);
		this.accessToken = settings.getString("renren_access_token", null);
		this.expiresIn = settings.getLong("renren_expires_in", 0);

		// The token and uid are restored together; openId is parsed as a long for the client's
		// uid.
		if (this.accessToken != null) {
			AccessToken token = new AccessToken();
			token.accessToken = this.accessToken;
			token.expiresIn = this.expiresIn;
			client.setAccessToken(token);
			client.setUid(Long.valueOf(this.openId));
		}

		// The profile is read from its own file regardless of the token; isAuthorized needs both a
		// logged-in client and this user.
		user = (SNSUser) FileUtils.readObjectFromFile(context, "RenrenUserObjFile.obj");
	}

	final void saveState() {
		SharedPreferences.Editor editor = this.context.getSharedPreferences(
				"renren_wrapper_preferences", Context.MODE_PRIVATE).edit();

		editor.putString("renren_openid", this.openId);
		editor.putString("renren_access_token", this.accessToken);
		editor.putLong("renren_expires_in", this.expiresIn);
		// commit writes the preferences synchronously, before the user object is written to its
		// file.
		editor.commit();

		FileUtils.saveObjectToFile(context, "RenrenUserObjFile.obj", user);
	}

	public RennClient getRennClient() {
		return client;
	}

	public String getToken() {
		return accessToken;
	}

	public boolean isAuthorized() {
		// Needs both the SDK's login state and a stored profile, so a token without a profile
		// reports false.
		return client.isLogin() && user != null;
	}

	public void authorize(Activity activity, AuthListener responder) {
		// The login listener is installed before login starts, so the SDK's result reaches it.
		client.setLoginListener(new RenrenLoginListener(this, activity, responder));
		client.login(activity);
	}

	final void fetchUserInfo(Context context, AuthListener responder) {
		GetUserParam param = new GetUserParam();
		// Asks for the profile of whatever uid the client holds at this point.
		param.setUserId(client.getUid());
		try {
			client.getRennService().sendAsynRequest(param, new RenrenUserInfoCallback(this, responder));
		} catch (RennException e) {
			QLog.LOGD("renren:" + e.getMessage());
			user = null;
			responder.onFail(3);
		}
	}

	final void handleAuthSuccess(SNSUser user, AuthListener responder) {
		this.user = user;
		// State is saved before the responder hears of success, so the token and user are already
		// persisted when onSuccess runs.
		saveState();
		responder.onSuccess(user);
	}

	public void unAuthorize() {
		client.logout();

		user = null;

		accessToken = null;
		openId = null;
		expiresIn = 0;

		// Writing null strings removes those keys, so the next loadState restores no token, and
		// the saved user file holds null.
		saveState();
	}
}
