// Stand-in for the Renren SDK (com.renn.rennsdk.param).
// Reads a user's profile.
package com.renn.rennsdk.param;

import com.renn.rennsdk.RennParam;

public class GetUserParam extends RennParam {
	public GetUserParam() {
		super("/v2/user/get");
	}

	public void setUserId(Long userId) {
		params.put("userId", String.valueOf(userId));
	}
}
