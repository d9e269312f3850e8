/*
 * Shows the result of reporting a shop as a toast once the base handler has run. Errno "0" gives a
 * success message, "1003" gives an already-reported message, and any other value shows the
 * server's errmsg.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class ReportShopListener
  extends SimpleResponseListener
{
  final Account account;

  ReportShopListener(Account account)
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
    if (response.optString("errno").equals("0"))
      Qoast.showToast("举报成功");
    else if (response.optString("errno").equals("1003"))
      Qoast.showToast("您已经举报过该商户了");
    else
      Qoast.showToast(response.optString("errmsg"));
  }
}
