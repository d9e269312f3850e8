/*
 * Handles the reply to publishing the user's Weixin details. On errno 0 it stores the Weixin id
 * and QQ number from the form in Account, closes the screen in one of two ways and broadcasts
 * user_weixin_data_update. Any other errno, or a network error, dismisses the progress dialog and
 * shows an upload-error toast.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Account;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class PublishWeixinResponseListener implements OnResponseListener
{
	final PublishWeixinActivity activity;
	
	PublishWeixinResponseListener(PublishWeixinActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onSucceed(Object data)
	{
		handleSuccess((JSONObject) data);
	}
	
	public void handleSuccess(JSONObject jsonObj)
	{
		// optInt gives 0 for a missing errno, so such a reply is taken as success.
		int errno = jsonObj.optInt("errno");
		if(errno == 0)
		{
			activity.progressDialog.dismiss();
			Account.get().setWx_id(activity.wxIdEdit.getText().toString());
			Account.get().setQQ(activity.qqEdit.getText().toString());

			// When opened from a dialog, the screen goes on to the main activity; otherwise
			// requestCodeCreate is handed back as the result code.
			if(activity.fromWhere != null && activity.fromWhere.equals("dialog"))
			{
				if(activity.progressDialog != null)
				{
					activity.progressDialog.dismiss();
				}
				WsMainActivity.startActivity(activity);
				activity.finish();
			}
			else
			{
				Intent intent = new Intent();
				activity.setResult(PublishWeixinActivity.requestCodeCreate, intent);
				activity.finish();
			}

			// This broadcast is sent on both paths, after finish() has been called.
			Intent intent = new Intent();
			intent.setAction("user_weixin_data_update");
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

			System.out.println("发送广播");
		}
		else
		{
			showFailure();
		}
	}

	private void showFailure()
	{
		if(activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity, "上传错误", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onError(QError err)
	{
		QLog.LOGD("上传错误");
		showFailure();
	}
}
