/*
 * Parses the detail response into wsActivity and calls initHintView when parsing gives a non-null
 * result; a network error with code 2 also shows a toast.
 */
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
  
  RedPaperDetailLoadListener(RedPaperDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onError(QError error)
  {
    super.onError(error);
    if (2 == error.getErrorCode())
      Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
  }
  
  public void onSucceed(JSONObject response)
  {
    super.onSucceed(response);
    // wsActivity is assigned even when parsing gives null, replacing any earlier value.
    this.activity.wsActivity = WSActivity.fromJSONObject(response);
    if (this.activity.wsActivity != null)
      this.activity.initHintView();
  }
}
