/*
 * On errno 0 it copies the server's string array of report reasons into a list and appends "other"
 * then "cancel". The list is stored on the Account and saved with saveReportReasons.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportReasonsListener
  implements OnResponseListener
{
  final Account account;

   ReportReasonsListener(Account account)
  {
    this.account = account;
  }

  @Override
  public void onSucceed(Object response)
  {
    handleResponse((JSONObject) response);
  }

  public void handleResponse(JSONObject response)
  {
    if (response.optInt("errno") == 0)
    {
      JSONArray reasonArray = response.optJSONArray("data");
      int count = reasonArray.length();
      ArrayList reasons = new ArrayList();
      // The loop exits only through the return when index reaches count. For two server reasons
      // the stored list is those two, then other, then cancel.
      for (int index = 0; ; index++)
      {
        if (index >= count)
        {
          this.account.reportReasons = reasons;
          this.account.reportReasons.add("其他");
          this.account.reportReasons.add("取消");
          this.account.saveReportReasons();
          QLog.LOGD("完成初始化举报原因");
          return;
        }
        reasons.add(reasonArray.optString(index));
      }
    }
  }

  public void onError(QError error)
  {
    error.printStackTrace();
  }
}
