/*
 * Response listener for the request sent by ShareSelectListener2; on success it only casts the
 * response to JSONObject, and errors are ignored.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class ShareRequestListener
  implements OnResponseListener
{
  final ShareSelectListener2 shareListener;
  
  ShareRequestListener(ShareSelectListener2 shareListener)
  {
    this.shareListener = shareListener;
  }
  
  public void handleResponse(JSONObject response)
  {
  }
  
  public void onError(QError error)
  {
  }
  
  public void onSucceed(Object response)
  {
    handleResponse((JSONObject)response);
  }
}
