package com.renritor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.network.OnResponseListener;

class FragmentErrorListener
  implements Response.ErrorListener
{
  final BaseFragment fragment;
  final OnResponseListener listener;

  FragmentErrorListener(BaseFragment paramBaseFragment, OnResponseListener paramOnResponseListener)
  {
    this.fragment = paramBaseFragment;
    this.listener = paramOnResponseListener;
  }

  public void onErrorResponse(VolleyError paramVolleyError)
  {
    QError localQError = new QError(paramVolleyError);
    this.fragment.handError(localQError);
    this.listener.onError(localQError);
  }

}
