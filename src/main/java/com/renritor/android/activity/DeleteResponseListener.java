package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class DeleteResponseListener extends SimpleResponseListener
{
  final RedPaperDetailActivity activity;
  
  DeleteResponseListener(RedPaperDetailActivity paramRedPaperDetailActivity)
  {
    this.activity = paramRedPaperDetailActivity;
  }
  
  public void onError(QError paramQError)
  {
    this.activity.deleteButton.setEnabled(true);
    super.onError(paramQError);
  }
  
  public void onSucceed(JSONObject paramJSONObject)
  {
    super.onSucceed(paramJSONObject);
    if (paramJSONObject.optString("errno").equals("0"))
    {
      Toast.makeText(this.activity, "删除成功", Toast.LENGTH_SHORT).show();
      this.activity.finish();
      return;
    }
    this.activity.deleteButton.setEnabled(true);
    Toast.makeText(this.activity, paramJSONObject.optString("errmsg"), Toast.LENGTH_SHORT).show();
  }
}
