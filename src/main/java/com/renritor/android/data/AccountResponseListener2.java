/*
 * Response listener holding an Account whose error and success callbacks only delegate to the
 * SimpleResponseListener base, adding no handling of their own.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class AccountResponseListener2 extends SimpleResponseListener
{
  final Account account;

  AccountResponseListener2(Account account)
  {
    this.account = account;
  }

  public void onError(QError error)
  {
    super.onError(error);
  }

  public void onSucceed(JSONObject response)
  {
    super.onSucceed(response);
  }
}
