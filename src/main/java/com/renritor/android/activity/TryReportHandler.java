/*
 * Main-thread end of a report load. Message 1 finishes loading, shows the empty view when the list
 * is null or empty, and pushes the list to the adapter. Message 2 only finishes loading.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class TryReportHandler extends Handler{

	final TryReportActivity activity;
	
	TryReportHandler(TryReportActivity _a){
		activity = _a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			activity.onFinishLoadData();

			if (activity.reportList == null || activity.reportList.size() == 0) {
					activity.showEmptyView(activity.emptyView);
			}
			activity.adapter.setData(activity.reportList);
			activity.adapter.notifyDataSetChanged();
			break;
		case 2:
			
			activity.onFinishLoadData();

			break;
		}
	}

}
