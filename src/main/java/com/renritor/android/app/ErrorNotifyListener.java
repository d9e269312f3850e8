/*
 * Forwards a Volley error to the given OnResponseListener as a QError. Unlike
 * FragmentErrorListener, it does not pass the error to the fragment's handError.
 */
package com.renritor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.network.OnResponseListener;

class ErrorNotifyListener
  implements Response.ErrorListener
{
  final BaseFragment fragment;
  final OnResponseListener listener;

  ErrorNotifyListener(BaseFragment fragment, OnResponseListener listener)
  {
    this.fragment = fragment;
    this.listener = listener;
  }

  public void onErrorResponse(VolleyError error)
  {
    this.listener.onError(new QError(error));
  }

}
