/*
 * Dialog button listener that passes its stored context and group name to Utils.AddToGoodsGroup
 * when pressed.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.DialogInterface;

import com.renritor.android.app.Utils;

class AddToGoodsGroupListener implements android.content.DialogInterface.OnClickListener {

	final DialogHelper dialogHelper;
	final String groupName;
	final Context context;
	AddToGoodsGroupListener(DialogHelper dialogHelper, Context context, String groupName) {
		this.dialogHelper = dialogHelper;
		this.context = context;
		this.groupName = groupName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored, so every button this listener is set on makes the same
		// call.
		Utils.AddToGoodsGroup(context, groupName);
	}
}
