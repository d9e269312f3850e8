/*
 * Parses an upload response string as JSON. It forwards the parsed object to the handler as
 * message 10 only when "errno" is 0, and logs otherwise.
 */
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
	  String response = (String) arg0;
	  
	  handleUploadResponse(response);
  }
  
  public void handleUploadResponse(String response)
  {
	  try 
	  {
		  JSONObject jsonObject = new JSONObject(response);
		  // Missing errno counts as -1. Example: {"errno":0,...} is posted as what 10 with the
		  // JSONObject in obj, while {"errno":2} is only logged.
		  if (jsonObject.optInt("errno", -1) == 0) 
		  {
			  Message message = new Message();
			  message.obj = jsonObject;
			  message.what = 10;
			  handler.sendMessage(message);
			  return;
		  }

		  QLog.LOGD("上传图片出错");
		  return;
	  } 
	  catch (JSONException e) 
	  {
		  e.printStackTrace();
		  QLog.LOGD("上传图片返回数据解析出错");
	  }
  }
}
