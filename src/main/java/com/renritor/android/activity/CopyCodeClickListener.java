/*
 * Dialog button action that passes the code given at construction to Utils.copy, confirms with a
 * toast and dismisses the dialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.renritor.android.app.Utils;

class CopyCodeClickListener implements DialogInterface.OnClickListener {
	final CanTuanCompleteActivity activity;
	final String code;
	
	CopyCodeClickListener(CanTuanCompleteActivity activity,String code){
		this.activity = activity;
		this.code = code;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Utils.copy(code);
		Toast.makeText(activity, "暗号复制成功", Toast.LENGTH_LONG).show();
		dialog.dismiss();

	}
}
