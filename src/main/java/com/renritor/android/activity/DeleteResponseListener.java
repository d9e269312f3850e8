/*
 * Handles the reply to a delete request from RedPaperDetailActivity: on errno "0" it toasts and
 * finishes the screen, otherwise it re-enables deleteButton and shows errmsg.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class DeleteResponseListener extends SimpleResponseListener
{
  final RedPaperDetailActivity activity;
  
  DeleteResponseListener(RedPaperDetailActivity activity)
  {
    this.activity = activity;
  }
  
  public void onError(QError error)
  {
    // Re-enables deleteButton before the base error handling, so a failed request leaves the
    // button usable again.
    this.activity.deleteButton.setEnabled(true);
    super.onError(error);
  }
  
  public void onSucceed(JSONObject response)
  {
    super.onSucceed(response);
    if (response.optString("errno").equals("0"))
    {
      Toast.makeText(this.activity, "删除成功", Toast.LENGTH_SHORT).show();
      this.activity.finish();
      return;
    }
    this.activity.deleteButton.setEnabled(true);
    Toast.makeText(this.activity, response.optString("errmsg"), Toast.LENGTH_SHORT).show();
  }
}
