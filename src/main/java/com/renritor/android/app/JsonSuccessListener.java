/*
 * Hands a Volley success response to the listener's onSucceed as a JSONObject without inspecting
 * its content.
 */
package com.renritor.android.app;

import com.android.volley.Response;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class JsonSuccessListener
  implements Response.Listener
{
  final BaseFragment fragment;
  final OnResponseListener listener;

  JsonSuccessListener(BaseFragment baseFragment, OnResponseListener onResponseListener)
  {
    super();
    this.fragment = baseFragment;
    listener = onResponseListener;
  }

  public void onResponse(Object arg0)
  {
    // A response that is not a JSONObject fails this cast. Unlike StatusCheckListener, no status
    // field is checked.
    deliverSuccess((org.json.JSONObject)arg0);
  }
  
  public void deliverSuccess(JSONObject jsonObject)
  {
	  this.listener.onSucceed(jsonObject);
  }
}
