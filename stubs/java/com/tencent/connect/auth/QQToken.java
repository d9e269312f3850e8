// Stand-in for the QQ open SDK (com.tencent.connect.auth).
// The session a QQ login hands back.
package com.tencent.connect.auth;

public class QQToken {
	public final String appId;
	public final String openId;
	public final String accessToken;

	public QQToken(String appId, String openId, String accessToken) {
		this.appId = appId;
		this.openId = openId;
		this.accessToken = accessToken;
	}
}
