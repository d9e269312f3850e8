package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.data.WsTaskData;
import com.renritor.android.network.SimpleResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class TaskDataListener extends SimpleResponseListener
{
  final RedPaperPreviewNativeActivity activity;
  
  TaskDataListener(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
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
      this.activity.taskData = WsTaskData.fromJsonObject(paramJSONObject);
      this.activity.messageHandler.sendEmptyMessage(8);
      return;
    }
    if (paramJSONObject.optInt("errno") == 1002)
      Qoast.showToast(paramJSONObject.optString("errmsg"), 0);
  }
}
