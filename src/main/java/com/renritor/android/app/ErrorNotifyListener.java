package com.renritor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.network.OnResponseListener;

class ErrorNotifyListener
  implements Response.ErrorListener
{
  final BaseFragment fragment;
  final OnResponseListener listener;

  ErrorNotifyListener(BaseFragment paramBaseFragment, OnResponseListener paramOnResponseListener)
  {
    this.fragment = paramBaseFragment;
    this.listener = paramOnResponseListener;
  }

  public void onErrorResponse(VolleyError paramVolleyError)
  {
    this.listener.onError(new QError(paramVolleyError));
  }

}
