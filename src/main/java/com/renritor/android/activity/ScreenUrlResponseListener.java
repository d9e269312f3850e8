/*
 * Parses a screenshot reply: message 16 is sent first, then on errno 0 the first string of data is
 * stored in pendingText and message 13 displays it.
 */
package com.renritor.android.activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ScreenUrlResponseListener
  implements Response.Listener<String>
{
  final RedPaperPreviewNativeActivity activity;
  
  ScreenUrlResponseListener(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleResponse(String response)
  {
    try
    {
      this.activity.messageHandler.sendEmptyMessage(16);
      JSONObject json = new JSONObject(response);
      // A missing errno defaults to -1 and counts as failure; failure and malformed JSON both
      // leave pendingText untouched.
      if (json.optInt("errno", -1) == 0)
      {
        this.activity.pendingText = json.optJSONArray("data").optString(0);
        this.activity.messageHandler.sendEmptyMessage(13);
      }
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
  
  public void onResponse(String response)
  {
    handleResponse(response);
  }
}
