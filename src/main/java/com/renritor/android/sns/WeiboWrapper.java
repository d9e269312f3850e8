/*
 * Process-wide wrapper around the Weibo SDK for login and sharing. It keeps the OAuth token and
 * SNSUser, restoring them in loadState when built and writing them in saveState on auth success or
 * unAuthorize. Login runs through an SsoHandler with a WeiboLoginListener, and the activity's
 * result has to reach authorizeCallBack for that handler. The notify methods post results to a
 * Handler by message code (0 auth success, 1 auth error, 2 Weibo success, 3 Weibo error), so
 * listeners run when that handler processes the message, not inside the SDK callback.
 */
package com.renritor.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renritor.android.R;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.SettingsManager;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboWrapper {
	private Context context;

	public static final String WEIBO_APP_ID = "YOUR_WEIBO_APP_KEY";
	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

	private static WeiboWrapper instance;

	public IWeiboShareAPI mWeiboShareAPI;
	private SsoHandler ssoHandler;

	/**
	 * Null when no token was stored, and after unAuthorize or an auth error.
	 */
	Oauth2AccessToken authInfo;

	SNSUser user;

	/**
	 * Created with the instance; the notify methods only post messages to it.
	 */
	private Handler handler = new WeiboHandler(this);

	private WeiboWrapper(Context context) {
		// Holds the application context, because the singleton outlives any activity.
		this.context = context.getApplicationContext();

		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this.context, WEIBO_APP_ID);

		loadState();
	}

	public static WeiboWrapper getInstance(Context context) {
		if (instance == null) {
			instance = new WeiboWrapper(context);
		}

		return instance;
	}

	public String getWEIBO_APP_ID() {
		return WEIBO_APP_ID;
	}

	private void loadState() {
		SharedPreferences settings = this.context.getSharedPreferences(
				"weibo_wrapper_preferences", Context.MODE_PRIVATE);

		String token = settings.getString("weibo_access_token", null);
		if (token != null) {
			// Only the token and an absolute expiry time are stored, so the token is rebuilt with
			// "0" as its expires-in value and then given the saved expiry time.
			authInfo = new Oauth2AccessToken(token, "0");
			authInfo.setExpiresTime(settings.getLong("weibo_expires_time", 0));
		}

		user = (SNSUser) FileUtils.readObjectFromFile(context, "WeiboUserObjFile.obj");
	}

	final void saveState() {
		SharedPreferences.Editor editor = this.context.getSharedPreferences(
				"weibo_wrapper_preferences", Context.MODE_PRIVATE).edit();

		// A null token removes the key on save, so the next loadState builds no authInfo; the
		// expiry is written as 0.
		editor.putString("weibo_access_token", authInfo == null ? null : authInfo.getToken());
		editor.putLong("weibo_expires_time", authInfo == null ? 0 : authInfo.getExpiresTime());
		editor.commit();

		FileUtils.saveObjectToFile(context, "WeiboUserObjFile.obj", user);
	}

	public SNSUser getUser() {
		return user;
	}

	public String getToken() {
		return authInfo == null ? null : authInfo.getToken();
	}

	public boolean isAuthorized() {
		// Needs all three: a token, one the SDK still considers valid, and a stored profile.
		return authInfo != null && authInfo.isSessionValid() && user != null;
	}

	public void authorize(Activity activity, AuthListener responder) {
		// Each call replaces ssoHandler, so authorizeCallBack only forwards to the most recent
		// login.
		ssoHandler = new SsoHandler(activity, new AuthInfo(activity, WEIBO_APP_ID, REDIRECT_URL, SCOPE));
		ssoHandler.authorize(new WeiboLoginListener(this, responder, activity));
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// If authorize was never called, the activity result is dropped.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void setSynced(boolean synced) {
		// The sync setting is only written while authorized; otherwise the call does nothing.
		if (this.isAuthorized()) {
			SettingsManager.setBooleanValue(context, "BindSinaWeibo", synced);
		}
	}

	public void unAuthorize() {
		// Unlike the Renren wrapper, this makes no SDK call; it clears local state and persists
		// it.
		authInfo = null;
		user = null;

		saveState();
	}

	final void notifyAuthSuccess(AuthListener responder) {
		// State is saved before the message is posted, so token and profile are on disk when the
		// listener runs.
		saveState();
		Message msg = handler.obtainMessage(0);
		msg.obj = responder;
		handler.sendMessage(msg);
	}

	final void notifyAuthError(int error, AuthListener responder) {
		// On error the token and profile are cleared only in memory; the stored copy stays until
		// the next saveState.
		authInfo = null;
		user = null;
		Message msg = handler.obtainMessage(1);
		msg.arg1 = error;
		msg.obj = responder;
		handler.sendMessage(msg);
	}

	final void notifyWeiboSuccess(String message, MyWeiboListener listener) {
		// The text and the listener travel together in a WeiboPayload, because a Message has only
		// one obj slot.
		WeiboPayload payload = new WeiboPayload();
		payload.message = message;
		payload.listener = listener;
		handler.sendMessage(handler.obtainMessage(2, payload));
	}

	final void notifyWeiboError(int error, MyWeiboListener listener) {
		Message msg = handler.obtainMessage(3);
		msg.arg1 = error;
		msg.obj = listener;
		handler.sendMessage(msg);
	}

	public void shareContentWithImage(Activity activity, String content, String imagePath, String tag) {
		ImageObject image = null;
		// A null or empty path shares only text, with no image.
		if (!TextUtils.isEmpty(imagePath)) {
			image = new ImageObject();
			image.imagePath = imagePath;
		}
		share(activity, content, image, tag);
	}

	public void shareContentWithImage(Activity activity, String content, int imageRes, String tag) {
		ImageObject image = new ImageObject();
		// The resource is decoded into a bitmap on the calling thread.
		image.setImageObject(BitmapFactory.decodeResource(activity.getResources(), imageRes));
		share(activity, content, image, tag);
	}

	public void shareAppContentWithImage(Activity activity, String content, String imagePath, String tag) {
		// Only null falls back to the launcher icon; an empty path goes to the path overload and
		// shares only text.
		if (imagePath == null) {
			shareContentWithImage(activity, content, R.drawable.ic_launcher, tag);
		} else {
			shareContentWithImage(activity, content, imagePath, tag);
		}
	}

	public void shareProgressContentWithImage(Activity activity, String content, String imagePath, String tag) {
		// Behaves exactly like shareContentWithImage with a path.
		shareContentWithImage(activity, content, imagePath, tag);
	}

	private void share(Activity activity, String content, ImageObject image, String tag) {
		TextObject text = new TextObject();
		text.text = content;
		WeiboMultiMessage message = new WeiboMultiMessage();
		message.textObject = text;
		message.imageObject = image;

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The transaction id is the tag followed by the current time in milliseconds, for example
		// "goods" plus the millis, so shares with the same tag still get distinct ids.
		request.transaction = tag + System.currentTimeMillis();
		request.multiMessage = message;
		mWeiboShareAPI.sendRequest(activity, request);
	}
}
