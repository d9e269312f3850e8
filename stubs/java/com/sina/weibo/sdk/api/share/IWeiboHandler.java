// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share).
// Receives Weibo's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
