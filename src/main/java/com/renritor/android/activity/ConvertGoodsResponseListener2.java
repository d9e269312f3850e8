/*
 * Handles the server reply to a goods conversion. A reply whose "errno" string is "0" closes the
 * confirm screen, opens ConvertGoodsSuccessActivity with the goods info and the full reply as JSON
 * text, and broadcasts "convert_succeed". Any other reply shows errmsg in an alert. Request errors
 * only show a toast saying that getting information from the server failed.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.CommonAlertDialog;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class ConvertGoodsResponseListener2 implements OnResponseListener {
	final AffirmConvertGoodsActivity activity;

	ConvertGoodsResponseListener2(AffirmConvertGoodsActivity affirmConvertGoodsActivity) {
		activity = affirmConvertGoodsActivity;
	}

	@Override
	public void onSucceed(Object data) {
		handleConvertResult((JSONObject) data);
	}

	@Override
	public void onError(QError error) {
		Toast.makeText(activity.getApplicationContext(),
				"从服务器获取信息失败", Toast.LENGTH_SHORT).show();
	}

	public void handleConvertResult(JSONObject jsonObject) {
		String errno = jsonObject.optString("errno");
		// optString gives "" for a missing errno, so such replies take the error branch.
		if (errno.equals("0")) {
			activity.finish();
			ConvertGoodsSuccessActivity.startActivity(activity,
					activity.goodsInfo.toString(), jsonObject.toString());
			LocalBroadcastManager.getInstance(activity).sendBroadcast(
					new Intent("convert_succeed"));
		} else {
			// A missing errmsg yields an empty message in the alert.
			String errmsg = jsonObject.optString("errmsg");
			CommonAlertDialog commonAlertDialog = new CommonAlertDialog(
					activity);
			commonAlertDialog.show();
			commonAlertDialog.setCustomTitle(activity.getString(R.string.system_hint));
			commonAlertDialog.setMessage(errmsg, 0, 0);
			commonAlertDialog.setNegtiveButton(activity.getString(R.string.confirm),
                    new DialogCancelListener2(this));
		}

	}
}
