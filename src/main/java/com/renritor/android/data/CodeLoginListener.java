/*
 * Completes a phone-code login. If the reply has errno 0 and a data object, the account is marked
 * logged in and the user data is parsed with login type 0. It then calls loadAllSubscribeData and
 * refreshes the checked tags. Both the success path and the error path end by broadcasting
 * "user_login" with login true, whatever the outcome. The silent flag suppresses only the success
 * toast and the error-callback messages; the wrong-password toast for a nonzero errno shows
 * regardless.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;
import com.renritor.android.view.MobileAndCodeDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 手机验证登录
 */
class CodeLoginListener implements OnResponseListener
{
	final Account account;
	final boolean silent;
	final Context context;

	CodeLoginListener(Account account, boolean silent,
			Context context)
	{
		this.account = account;
		this.silent = silent;
		this.context = context;
	}

	@Override
	public void onSucceed(Object response)
	{
		handleLoginResponse((JSONObject) response);
	}

	public void handleLoginResponse(JSONObject response)
	{
		int code;
		try
		{
			code = response.getInt("errno");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// A reply without a readable errno gets a nonzero code, so it takes the failure
			// branch.
			code = 10;
		}

		if (code == 0)
		{
			JSONObject data = response.optJSONObject("data");
			if (data != null)
			{
				account.loginState = true;
				if (!silent)
					Qoast.showToast(R.string.bind_ok, Toast.LENGTH_SHORT);

				account.parseUserData(data, 0, QApplication
						.getApp());
				account.loadAllSubscribeData();
				TagHelper.get(context).updateCheckedTags();
			}
		}
		else
		{
			Toast.makeText(context, R.string.nav_logout_passworderror,
					Toast.LENGTH_SHORT).show();
		}
		Intent loginIntent = new Intent("user_login");
		loginIntent.putExtra("login", true);
		LocalBroadcastManager.getInstance(context).sendBroadcast(
				loginIntent);
	}

	public void onError(QError error)
	{
		QApplication application = QApplication.getApp();
		if (!silent)
		{
			// 2: 没有网络连接
			if (error.getErrorCode() == 2)
				Toast.makeText(application, "没有网络连接，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			else
			{
				// For any error code other than 2, the phone-and-code dialog is reopened with a
				// wrong-credentials title so the user can try again.
				MobileAndCodeDialog mobileLoginDialog = new MobileAndCodeDialog(
						application);
				mobileLoginDialog.show();
				mobileLoginDialog.setTitle("用户名或密码错误");
			}
		}
		Intent loginIntent = new Intent("user_login");
		loginIntent.putExtra("login", true);
		LocalBroadcastManager.getInstance(application).sendBroadcast(
				loginIntent);
	}
}
