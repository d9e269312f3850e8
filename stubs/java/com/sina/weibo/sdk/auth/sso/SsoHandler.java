// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.auth.sso).
// No Weibo client or login page can be had, so a login ends as when the user backs out (onCancel). A caller (a test)
// may stand in for the Weibo client through `answer`.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.function.Consumer;

public class SsoHandler {
	public static Consumer<WeiboAuthListener> answer = WeiboAuthListener::onCancel;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(WeiboAuthListener listener) {
		answer.accept(listener);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
