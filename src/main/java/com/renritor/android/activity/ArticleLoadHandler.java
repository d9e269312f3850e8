/*
 * Ends an article load. Message 0 first gives mArticles to the adapter and then calls
 * onFinishLoadData, message 1 only calls onFinishLoadData, and other codes are ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class ArticleLoadHandler extends Handler {
	final MySharedArticleActivity activity;

	ArticleLoadHandler(MySharedArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
			activity.articleAdapter.setData(activity.mArticles);
			activity.onFinishLoadData();
		} else if (message.what == 1) {
			activity.onFinishLoadData();
		}
	}
}
