// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api.share).
// A request to the Weibo client.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
	public String transaction;
}
