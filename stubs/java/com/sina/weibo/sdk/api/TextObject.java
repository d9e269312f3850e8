// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.api).
// The text of a shared message.
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;
}
