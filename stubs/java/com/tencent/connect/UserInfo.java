// Stand-in for the QQ open SDK (com.tencent.connect).
// Asks QQ's service for the signed-in user's profile. That service can't be had, so the call is answered by
// Tencent.answer ("get_user_info"): as when there is nothing to say (onCancel), at once and without network.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		Tencent.answer.on("get_user_info", null, listener);
	}
}
