// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.openapi).
// Asks Weibo's open API (users/show) for a user. That service can't be had, so the call fails as when the service
// has nothing to say (onWeiboException), at once and without network. A caller (a test) may stand in for the
// service through `answer`.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.function.BiConsumer;

public class UsersAPI {
	public static BiConsumer<Long, RequestListener> answer = (uid, listener) -> listener.onWeiboException(new WeiboException("no Weibo service"));

	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
	}

	public void show(long uid, RequestListener listener) {
		answer.accept(uid, listener);
	}
}
