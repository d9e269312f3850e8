package com.renritor.android.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HideProgressErrorListener
  implements Response.ErrorListener
{
  final RedPaperPreviewNativeActivity activity;
  
  HideProgressErrorListener(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
  }
  
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    this.activity.messageHandler.sendEmptyMessage(16);
  }
}
