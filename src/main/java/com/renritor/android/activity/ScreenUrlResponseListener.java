package com.renritor.android.activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ScreenUrlResponseListener
  implements Response.Listener<String>
{
  final RedPaperPreviewNativeActivity activity;
  
  ScreenUrlResponseListener(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
  }
  
  public void handleResponse(String paramString)
  {
    try
    {
      this.activity.messageHandler.sendEmptyMessage(16);
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.optInt("errno", -1) == 0)
      {
        this.activity.pendingText = localJSONObject.optJSONArray("data").optString(0);
        this.activity.messageHandler.sendEmptyMessage(13);
      }
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
  
  public void onResponse(String paramString)
  {
    handleResponse(paramString);
  }
}
