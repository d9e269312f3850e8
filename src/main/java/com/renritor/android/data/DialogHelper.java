/*
 * Keeps one lazily created helper that shows a dialog inviting the user to join a discussion
 * group, with the group number in the message and a goods name handed to the join button.
 */
package com.renritor.android.data;

import android.content.Context;

import com.renritor.android.R;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;

public class DialogHelper {

	private static DialogHelper instance;
	private LoginAlertDialog dialog;

	public static DialogHelper get() {
		if (instance == null) {
			instance = new DialogHelper();
		}
		return instance;
	}

	{
		init();
	}

	private void init() {

	}

	private DialogHelper() {

	}

	public void addQQGroupDialog(final Context context, final String message,
			String groupNum, final String goodsName) {

		QLog.LOGD("加群弹窗");

		// Only one dialog is tracked, so a previous one still on screen is dismissed before the
		// field is replaced.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new LoginAlertDialog(context);
		dialog.show();
		dialog.setCustomTitle("讨论区");
		dialog.seticonId(R.drawable.guidance_icon);
		// The group number follows two HTML line breaks; goodsName reaches only the positive
		// button's listener.
		dialog.setMessage(message + "<br><br>群号：" + groupNum, 0, 0);
		dialog.setNegtiveTextColor(context.getResources().getColor(
				R.color.orange));
		dialog.setNegtiveButton("取消", new DismissDialogListener(this));
		dialog.setPositiveButton("立即加群", new AddToGoodsGroupListener(this,
				context, goodsName));

	}

}
