// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi).
// A web page in a shared message.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
