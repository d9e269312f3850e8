// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api).
// The message of a share request.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
