/*
 * Volley success callback for the rebate upload that turns the string reply into message 1 for
 * success or 2 for failure on the activity's resultHandler.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.renritor.android.app.QLog;

import org.json.JSONException;
import org.json.JSONObject;

class RebateUploadResponseListener implements Response.Listener<Object>
{
	final RebateActivity activity;
	
	RebateUploadResponseListener(RebateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response)
	{
		String data = (String) response;
		parseUploadResponse(data);
	}
	
	public void parseUploadResponse(String response)
	{
		try
		{
			JSONObject dataObj = new JSONObject(response);
			// With the -1 default, a reply lacking errno counts as failure.
			int errno = dataObj.optInt("errno", -1);
			if(errno == 0)
			{
				activity.resultHandler.sendEmptyMessage(1);
			}
			else
			{
				activity.resultHandler.sendEmptyMessage(2);
				QLog.LOGD("上传图片出错");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			QLog.LOGD("上传图片返回数据解析出错");
			// An unparseable reply also sends 2, the same as a server error.
			activity.resultHandler.sendEmptyMessage(2);
		}
	}
}
