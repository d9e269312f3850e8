package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class CommentResponseListener extends SimpleResponseListener
{
  final RedPaperPreviewNativeActivity activity;
  
  CommentResponseListener(RedPaperPreviewNativeActivity paramRedPaperPreviewNativeActivity)
  {
    this.activity = paramRedPaperPreviewNativeActivity;
  }
  
  public void onError(QError paramQError)
  {
    super.onError(paramQError);
  }
  
  public void onSucceed(JSONObject paramJSONObject)
  {
    super.onSucceed(paramJSONObject);
    if (paramJSONObject.optString("errno").equals("0"))
      Toast.makeText(this.activity, "评价成功", Toast.LENGTH_SHORT).show();
    else if (paramJSONObject.optString("errno").equals("1003"))
      Toast.makeText(this.activity, "您已经评价过该活动，不能重复评价哦！", Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(this.activity, paramJSONObject.optString("errmsg"), Toast.LENGTH_SHORT).show();
  }
}
