/*
 * Network callback that, when the reply has errno 0, reads data.code and opens BridgeActivity with
 * that code plus the id, name and image captured at construction. Any other errno shows a long
 * toast. Errors are passed only to the superclass.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

final class BridgeStartResponseListener extends SimpleResponseListener {
	final Activity activity;
	final long id;
	final String image;
	final String name;

	BridgeStartResponseListener(Activity activity, long id, String name,
								String image) {
		this.activity = activity;
		this.id = id;
		this.name = name;
		this.image = image;
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
	}

	@Override
	public void onSucceed(JSONObject response) {
		super.onSucceed(response);
		// The check only guards against empty text; response itself must be non-null, and data
		// must be present because its optJSONObject result is dereferenced directly.
		if (!TextUtils.isEmpty(response.toString()))
			if (response.optInt("errno") == 0) {
				int code = response.optJSONObject("data").optInt("code");
				BridgeActivity.startActivity(activity, code, id, name, image);
				return;
			} else {
				Toast toast = Toast.makeText(activity, "获取数据失败！请检查网络",
						Toast.LENGTH_LONG);
				toast.show();
			}
	}

	@Override
	public void onSucceed(Object data) {
		// Untyped replies are cast to JSONObject and sent to the typed overload, so data must be a
		// JSONObject.
		onSucceed((JSONObject) data);
	}
}
