/*
 * Handler for the QiangQiangQuan screen: message 1 tells the activity that loading has ended, and
 * other codes are ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class QiangQiangQuanHandler extends Handler
{
	final QiangQiangQuanActivity activity;
	
	QiangQiangQuanHandler(QiangQiangQuanActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			activity.onFinishLoadData();
			break;
		}
	}
}
