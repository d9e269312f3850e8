/*
 * Applies refreshed user data. With errno "0", a logged-in account and a data object, it reparses
 * the data using the account's current login type and broadcasts "user_data_update". If the stored
 * status setting differs from the account's weishangRenzhengStatus, it also broadcasts
 * "weishang_menu_list" and stores the new value, so that broadcast fires once per change.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.SettingsManager;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class UserDataUpdateListener extends SimpleResponseListener
{
	final Account account;
	final Context context;

	UserDataUpdateListener(final Account account, Context context)
	{
		this.account = account;
		this.context = context;
	}

	public void onSucceed(JSONObject response)
	{
		super.onSucceed(response);
		// Starts empty, so a missing errno fails the equals check instead of causing a null
		// dereference.
		String errno = "";
		try
		{
			errno = response.getString("errno");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (errno.equals("0") && Account.get().isLogined())
		{
			final JSONObject data = response.optJSONObject("data");
			if (data != null)
			{
				account.parseUserData(data,
						account.loginType, context);
				Intent intent = new Intent(
						"user_data_update");
				LocalBroadcastManager.getInstance(
						context).sendBroadcast(intent);
				// With nothing stored, the default -1 is compared, so any other status counts as a
				// change.
				if (SettingsManager.getInt(
						context,
						"weishang_renzheng_change_status",
						-1) != account.weishangRenzhengStatus)
				{
					Intent intent2 = new Intent(
							"weishang_menu_list");
					LocalBroadcastManager.getInstance(
							context).sendBroadcast(
							intent2);
					SettingsManager
							.setIntValue(
									context,
									"weishang_renzheng_change_status",
									account.weishangRenzhengStatus);
				}
			}
		}
	}
}
