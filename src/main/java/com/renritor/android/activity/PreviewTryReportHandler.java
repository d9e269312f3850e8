/*
 * Handler for the try report screen: message 1 closes the progress dialog, titles the page with
 * the author's nickname and fills in the report.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class PreviewTryReportHandler extends Handler
{
	final PreviewTryReportActivity activity;
	
	PreviewTryReportHandler(PreviewTryReportActivity activity)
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
			activity.titleText.setText(activity.reportDetail.user.nickname + "的试用报告");
			activity.fillReport();
			break;

		case 2:
			// On failure the dialog stays open with a retry message but becomes cancelable, so the
			// user can close it.
			activity.progressDialog.setMessage("网络出现错误，请重新请求");
			activity.progressDialog.setCancelable(true);
			break;
		}
	}
}
