// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi).
// A request to WeChat.
package com.tencent.mm.sdk.openapi;

public class BaseReq {
	public String transaction;
}
