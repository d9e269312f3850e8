/*
 * Volley error callback for the QR code upload that only logs a debug message, leaving qrCodeImgId
 * unchanged and showing nothing to the user.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.app.QLog;

class PublishWeixinQrUploadErrorListener implements Response.ErrorListener
{
	final PublishWeixinActivity activity;
	
	PublishWeixinQrUploadErrorListener(PublishWeixinActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error)
	{
		QLog.LOGD("上传二维码网络数据出错");
	}
}
