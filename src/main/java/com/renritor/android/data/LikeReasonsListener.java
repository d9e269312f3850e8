/*
 * Handles like reasons the same way as dislike reasons. On errno 0 each server item becomes an
 * id/name map, and a default "just like it" entry with id "-1" is appended last. The list is then
 * stored on the Account and saved with saveLikeReasons.
 */
package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.network.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class LikeReasonsListener implements OnResponseListener
{
	final Account account;

	LikeReasonsListener(Account account)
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
			// The endless loop ends only at the return once index reaches count. An empty array
			// yields a list that holds just the default entry.
			for (int index = 0;; index++)
			{
				if (index >= count)
				{
					HashMap defaultItem = new HashMap();
					defaultItem.put("id", "-1");
					defaultItem.put("name", "就是喜欢");
					reasons.add(defaultItem);
					this.account.likeReasons = reasons;
					this.account.saveLikeReasons();
					QLog.LOGD("完成初始化喜欢原因");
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
