/*
 * Handles the reply to a group-number request: message 16 is sent first on every outcome, then a
 * valid number is stored in groupNumber and message 9 follows, while any failure sends message 10
 * and shows errmsg.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class QunNumberResponseListener
  implements OnResponseListener
{
  final RedPaperPreviewNativeActivity activity;
  
  QunNumberResponseListener(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onError(QError error)
  {
    this.activity.messageHandler.sendEmptyMessage(16);
    Qoast.showToast("请检查网络", 0);
  }
  
  public void onSucceed(Object response)
  {
    handleSuccess((JSONObject)response);
  }
  
  public void handleSuccess(JSONObject response)
  {
    this.activity.messageHandler.sendEmptyMessage(16);
    if (response.optInt("errno") == 0)
    {
      JSONObject data = response.optJSONObject("data");
      // Success needs both errno 0 and a data flag of 1; errno 0 with any other flag is treated as
      // a failure.
      if (data.optInt("flag") == 1)
      {
        this.activity.groupNumber = data.optString("qun_number");
        this.activity.messageHandler.sendEmptyMessage(9);
        return;
      }
      this.activity.messageHandler.sendEmptyMessage(10);
      Qoast.showToast(response.optString("errmsg"), 0);
      return;
    }
    this.activity.messageHandler.sendEmptyMessage(10);
    Qoast.showToast(response.optString("errmsg"), 0);
  }
}
