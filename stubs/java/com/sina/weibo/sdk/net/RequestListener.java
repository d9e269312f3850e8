// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.net).
// The app's callback for a Weibo open-API call.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
