package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.data.WSActivity;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class RedPaperDetailLoadListener extends SimpleResponseListener
{
  final RedPaperDetailActivity activity;
  
  RedPaperDetailLoadListener(RedPaperDetailActivity paramRedPaperDetailActivity)
  {
    this.activity = paramRedPaperDetailActivity;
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
    this.activity.wsActivity = WSActivity.fromJSONObject(paramJSONObject);
    if (this.activity.wsActivity != null)
      this.activity.initHintView();
  }
}
