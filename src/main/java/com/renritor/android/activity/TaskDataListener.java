/*
 * Handles the task-data reply: on errno 0 it parses the whole response into taskData and sends
 * message 8, on errno 1002 it toasts errmsg, and other codes add nothing to the base handling.
 */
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
  
  TaskDataListener(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onError(QError error)
  {
    super.onError(error);
    // Only error code 2 adds the network-error toast.
    if (2 == error.getErrorCode())
      Toast.makeText(this.activity, R.string.network_error, Toast.LENGTH_SHORT).show();
  }
  
  public void onSucceed(JSONObject response)
  {
    super.onSucceed(response);
    if (response.optInt("errno") == 0)
    {
      // taskData is set before message 8 is sent, so the handler reads the new data.
      this.activity.taskData = WsTaskData.fromJsonObject(response);
      this.activity.messageHandler.sendEmptyMessage(8);
      return;
    }
    if (response.optInt("errno") == 1002)
      Qoast.showToast(response.optString("errmsg"), 0);
  }
}
