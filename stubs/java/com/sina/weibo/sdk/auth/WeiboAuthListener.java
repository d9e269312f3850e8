// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.auth).
// The app's callback for a Weibo login.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
