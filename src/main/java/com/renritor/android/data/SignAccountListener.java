/*
 * Finishes account registration: the progress dialog is dismissed and the server's errmsg is shown
 * as a toast. Only errno 0 broadcasts "signAccount" with status true. A transport error dismisses
 * the dialog and shows a no-network message for code 2 or a wrong-credentials message for any
 * other code, with no broadcast.
 */
package com.renritor.android.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 注册
 */
class SignAccountListener implements OnResponseListener
{
	final Account account;
	final ProgressDialog progressDialog;
	final Context context;

	SignAccountListener(Account account,
			ProgressDialog progressDialog, Context context)
	{
		this.account = account;
		this.progressDialog = progressDialog;
		this.context = context;
	}

	@Override
	public void onSucceed(Object response)
	{
		handleSignResponse((JSONObject) response);
	}

	public void handleSignResponse(JSONObject response)
	{
		if (progressDialog != null)
			progressDialog.dismiss();
		// Starts nonzero, so a reply with no readable errno still shows its message but does not
		// broadcast.
		int code = 10;
		try
		{
			code = response.getInt("errno");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The toast appears for both outcomes, before errno is checked.
		Toast.makeText(context, response.optString("errmsg"),
				Toast.LENGTH_SHORT).show();
		if (code == 0)
		{
			Intent intent = new Intent("signAccount");
			intent.putExtra("status", true);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	public void onError(QError error)
	{

		if (progressDialog != null)
			progressDialog.dismiss();
		// 2: 没有网络连接
		if (error.getErrorCode() == 2)
		{
			Toast.makeText(context, "没有网络连接，请检查网络设置",
					Toast.LENGTH_SHORT).show();
		} else
		{
			Toast.makeText(context, "用户名或密码错误", Toast.LENGTH_SHORT).show();
		}
	}
}
