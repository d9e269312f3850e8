package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class UploadScreenResponseListener
  implements OnResponseListener
{
  final RedPaperPreviewNativeActivity activity;
  
  UploadScreenResponseListener(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
  }
  
  public void onError(QError paramQError)
  {
    Qoast.showToast("网络异常，请重新上传", 0);
  }
  
  public void onSucceed(Object paramObject)
  {
    handleSuccess((JSONObject)paramObject);
  }
  
  public void handleSuccess(JSONObject paramJSONObject)
  {
    if (paramJSONObject.optInt("errno") == 0)
    {
      this.activity.messageHandler.sendEmptyMessage(14);
      return;
    }
    Qoast.showToast("网络异常，请重新上传", 0);
  }
}
