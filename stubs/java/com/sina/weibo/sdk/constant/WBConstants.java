// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk.constant).
// Result codes of a share request.
package com.sina.weibo.sdk.constant;

public class WBConstants {
	public interface ErrorCode {
		int ERR_OK = 0;
		int ERR_CANCEL = 1;
		int ERR_FAIL = 2;
	}
}
