/*
 * Handles the server reply to posting a comment from ArticleCommentOnActivity. An errno of 0
 * broadcasts the article id locally so other screens can update comment counts. It then shows a
 * success toast, hands the trimmed comment text back with result code 1, and closes the activity.
 * Any other errno keeps the screen open with a failure toast.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class ArticleCommentResponseListener extends SimpleResponseListener {

	final ArticleCommentOnActivity activity;

	ArticleCommentResponseListener(ArticleCommentOnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(Object response) {
		// Narrows the generic response to JSON and reuses the typed overload below.
		JSONObject jsonObj = (JSONObject) response;
		onSucceed(jsonObj);
	}

	@Override
	public void onSucceed(JSONObject jsonObj) {
		super.onSucceed(jsonObj);
		if (!TextUtils.isEmpty(jsonObj.toString())) {
			int status = jsonObj.optInt("errno");
			if (status == 0) {
				Intent intent = new Intent("change_article_common_on_count");
				// parseInt throws if articleId is not numeric, which would stop before the toast,
				// the result and finish.
				intent.putExtra("article_id",
						Integer.parseInt(activity.articleId));
				LocalBroadcastManager.getInstance(activity).sendBroadcast(
						intent);
				Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
				Intent intent2 = new Intent(activity, ArticleDetailActivity.class);
				// 传递字符串
				intent2.putExtra("content", activity.contentEdit.getText().toString().trim());
				activity.setResult(1, intent2);
				activity.finish();
			} else {
				Toast.makeText(activity.getApplicationContext(), "评论失败，请稍后重试哦！",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	

	@Override
	public void onError(QError error) {
		super.onError(error);
	}
}
