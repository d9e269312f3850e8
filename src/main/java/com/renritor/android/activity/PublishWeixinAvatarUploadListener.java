/*
 * Volley success callback for the avatar upload that reads the raw reply as a string and stores
 * the returned image id on the activity as avatarImgId.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class PublishWeixinAvatarUploadListener implements Response.Listener<Object>
{
	final PublishWeixinActivity activity;
	
	PublishWeixinAvatarUploadListener(PublishWeixinActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object data)
	{
		String response = (String) data;
		parseAvatarUpload(response);
	}
	
	public void parseAvatarUpload(String response)
	{
		try
		{
			JSONObject dataObj = new JSONObject(response);
			// Defaulting to -1 makes a reply without errno count as failure, which is only logged.
			int errno = dataObj.optInt("errno", -1);
			if(errno == 0)
			{
				JSONObject dataJsonObj = dataObj.optJSONObject("data");
				activity.avatarImgId = Utils.getIntFromJsonString(dataJsonObj, "img_id");
			}
			else
			{
				QLog.LOGD("上传微信头像数据出错");
			}
		}
		catch (JSONException e)
		{
			// A parse error is logged and leaves avatarImgId untouched.
			e.printStackTrace();
			QLog.LOGD("上传微信头像返回数据解析出错");
		}
	}
}
