/*
 * Handles a screenshot request reply: errno 0 sends message 14, which resets the count and starts
 * uploadScreenshot, while any other errno or a network error shows the same retry toast.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class UploadScreenResponseListener
  implements OnResponseListener
{
  final RedPaperPreviewNativeActivity activity;
  
  UploadScreenResponseListener(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onError(QError error)
  {
    Qoast.showToast("网络异常，请重新上传", 0);
  }
  
  public void onSucceed(Object response)
  {
    // The response must be a JSONObject, or the cast throws.
    handleSuccess((JSONObject)response);
  }
  
  public void handleSuccess(JSONObject response)
  {
    if (response.optInt("errno") == 0)
    {
      this.activity.messageHandler.sendEmptyMessage(14);
      return;
    }
    Qoast.showToast("网络异常，请重新上传", 0);
  }
}
