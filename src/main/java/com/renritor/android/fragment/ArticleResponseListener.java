/*
 * Handles the response that carries the article fragment's carousel pictures. The data array is
 * stored on the fragment and passed to initLoopPictureList; a missing or null data field shows a
 * failure toast.
 */
package com.renritor.android.fragment;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleResponseListener extends SimpleResponseListener {
	final SimpleArticleGoodsListFragment fragment;

	ArticleResponseListener(SimpleArticleGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSucceed(Object result) {
		// A generic result is cast to JSONObject and sent to the typed overload.
		onSucceed((JSONObject) result);
	}

	@Override
	public void onSucceed(JSONObject response) {
		super.onSucceed(response);
		if (!response.isNull("data")) {
			try {
				fragment.loopPictures = response.getJSONArray("data");
				fragment.initLoopPictureList(fragment.loopPictures);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(fragment.getActivity(), R.string.collect_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
		// Only error code 2 shows the network-error toast; other codes reach the base listener
		// alone.
		if (error.getErrorCode() == 2) {
			Toast.makeText(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}
}
