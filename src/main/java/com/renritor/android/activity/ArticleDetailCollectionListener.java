/*
 * Handles the reply to a collection request made from ArticleDetailActivity. On errno "0" it reads
 * data.status. When that status is not "1", a change_collect_list broadcast carries the
 * collectionType and collectionId given at construction. Every success also sends
 * change_article_collection with the article id. Other errno values show a network toast, and
 * transport errors with code 2 show a different one.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class ArticleDetailCollectionListener extends SimpleResponseListener {

	final ArticleDetailActivity activity;
	final String collectionType;
	final String collectionId;

	ArticleDetailCollectionListener(ArticleDetailActivity activity,
			String collectionType, String collectionId) {
		this.activity = activity;
		this.collectionType = collectionType;
		this.collectionId = collectionId;
	}

	@Override
	public void onSucceed(Object response) {
		JSONObject jsonObj = (JSONObject) response;
		onSucceed(jsonObj);
	}

	@Override
	public void onSucceed(JSONObject jsonObj) {
		super.onSucceed(jsonObj);
		String status = jsonObj.optString("errno"); // 获取最外面的 status
		if (status.equals("0")) {
			JSONObject statusInfo = jsonObj.optJSONObject("data");
			String statusData = statusInfo.optString("status");
			// A status of "1" skips the list broadcast. Any other value sends it, including the
			// empty string optString returns when status is absent.
			if (!statusData.equals("1")) {
				Intent intentBroadCast = new Intent("change_collect_list");
				intentBroadCast.putExtra("collection_type", collectionType);
				intentBroadCast.putExtra("collection_id", collectionId);
				LocalBroadcastManager.getInstance(activity).sendBroadcast(
						intentBroadCast);
			}
			Intent intentB = new Intent("change_article_collection");
			intentB.putExtra("article_id", activity.article.article_id);
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intentB);
		} else {
			Toast.makeText(activity, R.string.error_net, Toast.LENGTH_SHORT)
					.show();
		}
	}
	

	@Override
	public void onError(QError error) {
		super.onError(error);
		int errorCode = error.getErrorCode();
		if (2 == errorCode) {
			Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
