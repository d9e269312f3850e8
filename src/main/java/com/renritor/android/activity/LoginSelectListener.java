/*
 * Handles both the login choice and the login result for CommentActivity. Index 1 calls loginSina
 * and index 2 calls loginQQ, each with this object as the listener; any other index does nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.fragment.SelectLoginDialog;
import com.renritor.android.sns.MyWeiboListener;

class LoginSelectListener implements SelectLoginDialog.OnSelectLoginListener, MyWeiboListener {
	final CommentActivity activity;

	LoginSelectListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectLogin(int index) {
		if (index == 1) {
			Account.get().loginSina(activity, this, null, null, 0, null, 0);
		} else if (index == 2) {
			Account.get().loginQQ(activity, this, null, null, 2, null, 0);
		}
	}

	@Override
	public void onSuccess(String type) {
		// Performs a click on the edit_comment view, so CommentActivity's own click handling runs
		// again after a successful login.
		activity.onClick(activity.findViewById(R.id.edit_comment));
	}

	@Override
	public void onFail(int errorCode) {
	}
}
