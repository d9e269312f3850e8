/*
 * Handles the reply to a comment request from RedPaperPreviewNativeActivity by showing one short
 * toast, chosen from the errno string, after the base class has seen the response.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class CommentResponseListener extends SimpleResponseListener
{
  final RedPaperPreviewNativeActivity activity;
  
  CommentResponseListener(RedPaperPreviewNativeActivity activity)
  {
    this.activity = activity;
  }
  
  public void onError(QError error)
  {
    super.onError(error);
  }
  
  public void onSucceed(JSONObject response)
  {
    super.onSucceed(response);
    // errno is compared as a string: "0" means success, "1003" means the user already rated this
    // activity, and any other value shows the server's errmsg.
    if (response.optString("errno").equals("0"))
      Toast.makeText(this.activity, "评价成功", Toast.LENGTH_SHORT).show();
    else if (response.optString("errno").equals("1003"))
      Toast.makeText(this.activity, "您已经评价过该活动，不能重复评价哦！", Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(this.activity, response.optString("errmsg"), Toast.LENGTH_SHORT).show();
  }
}
