/*
 * Builds the dislike-reason list from the server reply and stores it on the Account, which
 * persists it with saveDislikeReasons. Each entry is a map holding "id" and "name" strings. On
 * errno 0 a cancel entry with id "-1" is appended after the server entries.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class DislikeReasonsListener implements OnResponseListener
{
  final Account account;

  DislikeReasonsListener(Account account)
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
      // The loop has no condition and exits only through the return once index reaches count. With
      // three reasons, indexes 0 to 2 fill the list and index 3 appends the cancel item, giving
      // four.
      for (int index = 0; ; index++)
      {
        if (index >= count)
        {
          HashMap cancelItem = new HashMap();
          cancelItem.put("id", "-1");
          cancelItem.put("name", "取消");
          reasons.add(cancelItem);
          this.account.dislikeReasons = reasons;
          this.account.saveDislikeReasons();
          QLog.LOGD("完成初始化不喜欢原因");
          return;
        }
        JSONObject reasonObject = reasonArray.optJSONObject(index);
        String id = reasonObject.optString("id");
        String name = reasonObject.optString("name");
        HashMap reason = new HashMap();
        reason.put("id", id);
        reason.put("name", name);
        reasons.add(reason);
      }
    }
  }

  public void onError(QError error)
  {
    error.printStackTrace();
  }
}
