/*
 * Finishes a login of the given type, dismissing the progress dialog first. If errno is 0 and
 * there is a data object, the account is marked logged in, the user data is parsed with that type,
 * "user_login" is broadcast and loadAllSubscribeData is called. Success is then reported to the
 * optional MyWeiboListener. A failure, from a nonzero errno or a transport error, passes the errno
 * or error code to that listener and shows a bind-error toast unless silent.
 */
package com.renritor.android.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.sns.MyWeiboListener;

import org.json.JSONObject;

class LoginResponseListener implements OnResponseListener
{
	final Account account;
	final ProgressDialog progressDialog;
	final boolean silent;
	final Context context;
	final int type;
	final MyWeiboListener listener;

	LoginResponseListener(Account account, ProgressDialog progressDialog, boolean silent, Context context, int type, MyWeiboListener listener)
	{
		this.account = account;
		this.progressDialog = progressDialog;
		this.silent = silent;
		this.context = context;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public void onSucceed(Object response)
	{
		handleLoginResponse((JSONObject) response);
	}

	public void handleLoginResponse(JSONObject response)
	{
		if ((progressDialog != null) && (progressDialog.isShowing()))
			progressDialog.dismiss();
		// optInt returns 0 when "errno" is absent, so a reply without it takes this branch.
		if (0 == response.optInt("errno"))
		{
			JSONObject data = response.optJSONObject("data");
			// An errno of 0 without a data object falls through with no toast, broadcast or
			// listener callback.
			if (data != null)
			{
				account.loginState = true;
				if (!silent)
					Toast.makeText(context, R.string.bind_ok, Toast.LENGTH_SHORT).show();
				account.parseUserData(data, type, context);
				Intent intent = new Intent("user_login");
				intent.putExtra("login", true);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				account.loadAllSubscribeData();
				// The type is sent back as a string, so type 2 becomes "2".
				if (listener != null)
					listener.onSuccess(type + "");
			}
		}
		else
		{
			if (listener != null)
				listener.onFail(response.optInt("errno"));
			if (!silent)
				Toast.makeText(context, R.string.bind_error, Toast.LENGTH_SHORT).show();
		}
	}

	public void onError(QError error)
	{
		if (progressDialog != null)
			progressDialog.dismiss();
		if (listener != null)
			this.listener.onFail(error.getErrorCode());
		if (!silent)
			Toast.makeText(this.context, R.string.bind_error, Toast.LENGTH_SHORT).show();
	}
}
