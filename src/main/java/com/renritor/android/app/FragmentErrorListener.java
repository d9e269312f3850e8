/*
 * Handles a Volley error for a fragment request. The error is wrapped once in a QError, given to
 * the fragment's handError and then to the listener's onError.
 */
package com.renritor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.network.OnResponseListener;

class FragmentErrorListener
  implements Response.ErrorListener
{
  final BaseFragment fragment;
  final OnResponseListener listener;

  FragmentErrorListener(BaseFragment fragment, OnResponseListener listener)
  {
    this.fragment = fragment;
    this.listener = listener;
  }

  public void onErrorResponse(VolleyError error)
  {
    QError qError = new QError(error);
    // The same QError instance reaches both, and the fragment sees it first.
    this.fragment.handError(qError);
    this.listener.onError(qError);
  }

}
