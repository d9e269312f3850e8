// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi).
// Receives WeChat's calls back into the app.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
