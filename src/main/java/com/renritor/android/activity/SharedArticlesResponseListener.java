/*
 * Handles the shared articles reply. A non-null "data" field is stored as lastResponse and passed
 * to getArticleInfo. Otherwise the empty view stops loading and shows its action, and a toast says
 * that no articles have been shared yet.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class SharedArticlesResponseListener extends SimpleResponseListener {
	final MySharedArticleActivity activity;

	SharedArticlesResponseListener(MySharedArticleActivity context) {
		activity = context;
	}

	@Override
	public void onSucceed(Object response) {
		onSucceed((JSONObject) response);
	}

	@Override
	public void onSucceed(JSONObject jsonObject) {
		super.onSucceed(jsonObject);
		if (!jsonObject.isNull("data")) {
			// optJSONArray gives null when data is not an array.
			activity.lastResponse = jsonObject.optJSONArray("data");
			activity.getArticleInfo(activity.lastResponse);
		} else {
			activity.emptyView.hideAction(false);
			activity.emptyView.setLoading(false);
			Toast.makeText(activity, "还没有分享的文章哦",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(QError qError) {
		super.onError(qError);
		// Only code 2 resets the empty view and toasts net_connect_faild; other codes get just the
		// base handling.
		if(2 == qError.getErrorCode()) {
			Toast.makeText(activity, R.string.net_connect_faild,
					Toast.LENGTH_SHORT).show();
			activity.emptyView.hideAction(false);
			activity.emptyView.setLoading(false);
		}
	}
}
