package com.renritor.android.app;

import com.android.volley.Response;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class StatusCheckListener
  implements Response.Listener
{
  final BaseFragment fragment;
  final OnResponseListener listener;

  StatusCheckListener(BaseFragment paramBaseFragment, OnResponseListener paramOnResponseListener)
  {
    this.fragment = paramBaseFragment;
    this.listener = paramOnResponseListener;
  }

  public void onResponse(Object arg0)
  {
    
	  checkStatus((JSONObject) arg0);  
  }
  
  public void checkStatus(JSONObject jsonObject)
  {
	  int i = jsonObject.optInt("status", -1);
	  if (i == 0) {
		  this.listener.onSucceed(jsonObject);
		  return;
	  }
	  QError localQError = new QError(i);
	  this.fragment.handError(localQError);
	  this.listener.onError(localQError);
  }

}
