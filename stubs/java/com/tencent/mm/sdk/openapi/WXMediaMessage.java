// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi).
// The shared message.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;
}
