/*
 * Handles the shared-article request for MySharedArticleFragment: a present data array is stored
 * as pageData and passed to getArticleInfo, an absent one stops the empty view loading with a
 * notice, and an error ends loading via onFinishLoadData.
 */
package com.renritor.android.fragment;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class MySharedArticleResponseListener extends SimpleResponseListener {
	final MySharedArticleFragment fragment;

	MySharedArticleResponseListener(MySharedArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSucceed(Object data) {
		// Generic callbacks are cast to JSONObject, so any other payload type throws
		// ClassCastException.
		onSucceed((JSONObject) data);
	}

	@Override
	public void onSucceed(JSONObject response) {
		super.onSucceed(response);
		// isNull is true both for a missing key and a JSON null, so either case shows the empty
		// notice.
		if (!response.isNull("data")) {
			fragment.pageData = response.optJSONArray("data");
			fragment.getArticleInfo(fragment.pageData);
		} else {
			fragment.emptyView.hideAction(false);
			fragment.emptyView.setLoading(false);
			Toast.makeText(fragment.getActivity(), "还没有分享的文章哦",
					Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	public void onError(final QError error) {
		super.onError(error);
		int errorCode = error.getErrorCode();
		// error code 2: network failure
		if (2 == errorCode) {
			Toast.makeText(fragment.getActivity(), R.string.network_fail,
					Toast.LENGTH_SHORT).show();
		}
		fragment.emptyView.hideAction(false);
		fragment.onFinishLoadData();
	}
}
