/*
 * Checks a JSON response's "status" field before delivering it. Status 0 goes to onSucceed. Any
 * other value becomes a QError, which goes to the fragment's handError and then to the listener's
 * onError.
 */
package com.renritor.android.app;

import com.android.volley.Response;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class StatusCheckListener
  implements Response.Listener
{
  final BaseFragment fragment;
  final OnResponseListener listener;

  StatusCheckListener(BaseFragment fragment, OnResponseListener listener)
  {
    this.fragment = fragment;
    this.listener = listener;
  }

  public void onResponse(Object arg0)
  {
    
	  checkStatus((JSONObject) arg0);  
  }
  
  public void checkStatus(JSONObject jsonObject)
  {
	  // A missing or non-numeric status yields -1. Examples: {"status":0} succeeds, {"status":3}
	  // builds QError(3), and {} builds QError(-1).
	  int status = jsonObject.optInt("status", -1);
	  if (status == 0) {
		  this.listener.onSucceed(jsonObject);
		  return;
	  }
	  QError error = new QError(status);
	  this.fragment.handError(error);
	  this.listener.onError(error);
  }

}
