/*
 * Loads the red-packet activity for RedPaperPreviewNativeActivity: on errno 0 it builds
 * activityInfo from the first element of data and the info object, then sends message 4 so the
 * screen renders it.
 */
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
  
  RedPaperActivityDataListener(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onError(QError error)
  {
    super.onError(error);
    // Only error code 2 adds the network-error toast; other codes get just the base handling.
    if (2 == error.getErrorCode())
      Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
  }
  
  public void onSucceed(JSONObject response)
  {
    super.onSucceed(response);
    if (response.optInt("errno") == 0)
    {
      this.activity.activityInfo = UnoficialActivityData.fromJson(response.optJSONArray("data").optJSONObject(0), response.optJSONObject("info"));
      QLog.LOGD("红包活动：" + response.toString());
      this.activity.messageHandler.sendEmptyMessage(4);
      return;
    }
    // errno 1002 sends message 5, which enables the share button; other nonzero codes do nothing
    // here.
    if (response.optInt("errno") == 1002)
      this.activity.messageHandler.sendEmptyMessage(5);
  }
}
