package com.renritor.android.app;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class UploadImageListener
  implements Response.Listener
{
  final Handler handler;

  UploadImageListener(Handler h)
  {
    handler = h;
  }

  public void onResponse(Object arg0) 
  {
	  String str = (String) arg0;
	  
	  handleUploadResponse(str);
  }
  
  public void handleUploadResponse(String str)
  {
	  try 
	  {
		  JSONObject jsonObject = new JSONObject(str);
		  if (jsonObject.optInt("errno", -1) == 0) 
		  {
			  Message localMessage = new Message();
			  localMessage.obj = jsonObject;
			  localMessage.what = 10;
			  handler.sendMessage(localMessage);
			  return;
		  }

		  QLog.LOGD("上传图片出错");
		  return;
	  } 
	  catch (JSONException localJSONException) 
	  {
		  localJSONException.printStackTrace();
		  QLog.LOGD("上传图片返回数据解析出错");
	  }
  }
}
