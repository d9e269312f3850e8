// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.auth).
// The app's Weibo key, callback page and scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	/**
	 * Arguments ignored, unlike Weibo's SDK.
	 */
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
