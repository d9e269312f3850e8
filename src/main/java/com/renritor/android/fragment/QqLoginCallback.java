/*
 * Login callback for MyHomeFragment. On success it refreshes the user info and reloads both the
 * notify list and the collected list. On failure it clears the QQ authorization.
 */
package com.renritor.android.fragment;

import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.TencentWrapper;

class QqLoginCallback implements MyWeiboListener {
	final MyHomeFragment fragment;

	QqLoginCallback(MyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String type) {
		fragment.updateUserInfo();
		fragment.notifyLoader.loadData(true);
		fragment.collectedLoader.loadData(true);
	}

	@Override
	public void onFail(int errorCode) {
		TencentWrapper.get(fragment.slidingActivity).unAuthorize();
	}
}
