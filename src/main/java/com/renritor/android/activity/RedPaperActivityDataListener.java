package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.data.UnoficialActivityData;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class RedPaperActivityDataListener extends SimpleResponseListener
{
  final RedPaperPreviewNativeActivity activity;
  
  RedPaperActivityDataListener(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
  }
  
  public void onError(QError paramQError)
  {
    super.onError(paramQError);
    if (2 == paramQError.getErrorCode())
      Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
  }
  
  public void onSucceed(JSONObject paramJSONObject)
  {
    super.onSucceed(paramJSONObject);
    if (paramJSONObject.optInt("errno") == 0)
    {
      this.activity.activityInfo = UnoficialActivityData.fromJson(paramJSONObject.optJSONArray("data").optJSONObject(0), paramJSONObject.optJSONObject("info"));
      QLog.LOGD("红包活动：" + paramJSONObject.toString());
      this.activity.messageHandler.sendEmptyMessage(4);
      return;
    }
    if (paramJSONObject.optInt("errno") == 1002)
      this.activity.messageHandler.sendEmptyMessage(5);
  }
}
