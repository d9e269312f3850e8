// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi).
// A text in a shared message.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
