/*
 * Volley error listener that, on any request failure, sends message 16 to the activity's
 * messageHandler, the code RedPaperHandler maps to dismissing progressDialog.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HideProgressErrorListener
  implements Response.ErrorListener
{
  final RedPaperPreviewNativeActivity activity;
  
  HideProgressErrorListener(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    this.activity.messageHandler.sendEmptyMessage(16);
  }
}
