/*
 * Checks the code typed into DiscussDetailActivity's anhaoDialog when its button is pressed. Empty
 * input and a wrong code each show a toast and do not dismiss the dialog, while the one accepted
 * code unlocks commenting.
 */
package com.renritor.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.renritor.android.data.Account;
import com.renritor.android.utils.Qoast;

class EnableCommentDialogListener implements DialogInterface.OnClickListener {
	final DiscussDetailActivity activity;

	EnableCommentDialogListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String anhao = activity.anhaoDialog.getAnhao();
		if (TextUtils.isEmpty(anhao)) {
			Qoast.showToast("输入暗号才能进行评论");
		} else if (anhao.equals("好东西批发价")) {
			// The flag is stored under the user name plus "_anhao", so another account on the same
			// device must enter the code again.
			activity.getSharedPreferences("anhao", Context.MODE_PRIVATE).edit()
					.putBoolean(Account.get().getUser_name() + "_anhao", true).commit();
			activity.anhaoEnabled = true;
			Qoast.showToast("恭喜你，成功开启评论功能！");
			activity.anhaoDialog.dismiss();
		} else {
			Qoast.showToast("暗号不正确");
		}
	}
}
