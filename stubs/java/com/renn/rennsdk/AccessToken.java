// Stand-in for the Renren SDK (com.renn.rennsdk).
// The token a Renren login hands back.
package com.renn.rennsdk;

public class AccessToken {
	public String accessToken;
	public long expiresIn;
}
