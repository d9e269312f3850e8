/*
 * Network callback for a try report's details that parses the reply and sends the activity's
 * handler message 1 on success or 2 on failure, leaving UI work to the handler.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.data.TryReportDetailData;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class PreviewTryReportDetailListener extends SimpleResponseListener<JSONObject>
{
	final PreviewTryReportActivity activity;
	
	PreviewTryReportDetailListener(PreviewTryReportActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSucceed(JSONObject json)
	{
		super.onSucceed(json);
		int errno = json.optInt("errno");
		// optInt returns 0 when errno is missing, so a reply without it counts as success.
		if(errno == 0)
		{
			JSONObject dataObj = json.optJSONObject("data");
			// reportDetail is set before message 1 is sent, because the handler reads it.
			activity.reportDetail = TryReportDetailData.fromJson(dataObj);
			activity.handler.sendEmptyMessage(1);
		}
		else
		{
			activity.handler.sendEmptyMessage(2);
		}
	}
	
	@Override
	public void onError(QError err)
	{
		super.onError(err);
		activity.handler.sendEmptyMessage(2);
	}
}
