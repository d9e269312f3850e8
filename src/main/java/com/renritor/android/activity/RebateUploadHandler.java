/*
 * Result handler for the rebate upload: message 1 closes the progress dialog and shows the success
 * dialog, and message 2 closes it and shows an upload-failure toast.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RebateUploadHandler extends Handler
{
	final RebateActivity activity;
	
	RebateUploadHandler(RebateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			activity.progressDialog.dismiss();
			activity.showSuccessDialog();
			break;
		case 2:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "上传失败，请重试", Toast.LENGTH_SHORT).show();
		}
		// Every message, handled or not, is then passed on to the base Handler.
		super.handleMessage(msg);
	}
}
