/*
 * Volley error listener that only logs a fixed debug message for any error.
 */
package com.renritor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NetworkErrorListener
  implements Response.ErrorListener
{
  public void onErrorResponse(VolleyError error)
  {
    QLog.LOGD("网络数据出错");
  }

}
