/*
 * Volley error callback for the Weixin avatar upload that only logs a debug message, leaving
 * avatarImgId unchanged and showing nothing to the user.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.app.QLog;

class PublishWeixinAvatarUploadErrorListener implements Response.ErrorListener
{
	final PublishWeixinActivity activity;
	
	PublishWeixinAvatarUploadErrorListener(PublishWeixinActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error)
	{
		QLog.LOGD("上传微信头像网络数据出错");
	}
}
