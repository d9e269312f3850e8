package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class QunNumberResponseListener
  implements OnResponseListener
{
  final RedPaperPreviewNativeActivity activity;
  
  QunNumberResponseListener(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
  }
  
  public void onError(QError paramQError)
  {
    this.activity.messageHandler.sendEmptyMessage(16);
    Qoast.showToast("请检查网络", 0);
  }
  
  public void onSucceed(Object paramObject)
  {
    handleSuccess((JSONObject)paramObject);
  }
  
  public void handleSuccess(JSONObject paramJSONObject)
  {
    this.activity.messageHandler.sendEmptyMessage(16);
    if (paramJSONObject.optInt("errno") == 0)
    {
      JSONObject localJSONObject = paramJSONObject.optJSONObject("data");
      if (localJSONObject.optInt("flag") == 1)
      {
        this.activity.groupNumber = localJSONObject.optString("qun_number");
        this.activity.messageHandler.sendEmptyMessage(9);
        return;
      }
      this.activity.messageHandler.sendEmptyMessage(10);
      Qoast.showToast(paramJSONObject.optString("errmsg"), 0);
      return;
    }
    this.activity.messageHandler.sendEmptyMessage(10);
    Qoast.showToast(paramJSONObject.optString("errmsg"), 0);
  }
}
