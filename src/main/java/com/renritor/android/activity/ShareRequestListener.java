package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class ShareRequestListener
  implements OnResponseListener
{
  final ShareSelectListener2 shareListener;
  
  ShareRequestListener(ShareSelectListener2 paramShareSelectListener2)
  {
    this.shareListener = paramShareSelectListener2;
  }
  
  public void handleResponse(JSONObject paramJSONObject)
  {
  }
  
  public void onError(QError paramQError)
  {
  }
  
  public void onSucceed(Object paramObject)
  {
    handleResponse((JSONObject)paramObject);
  }
}
