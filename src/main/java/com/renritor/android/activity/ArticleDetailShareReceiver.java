/*
 * Handles the lock_article broadcast. It calls the page script appMesToWeb with "shared" and calls
 * sendAttention("1", articleId) when the loaded article's collection_status is false. It then
 * records the share through ArticleDoShare with the sharePlatform and qid extras, each defaulting
 * to 0.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;

import com.renritor.android.data.ArticleDoShare;

class ArticleDetailShareReceiver extends BroadcastReceiver {

	final ArticleDetailActivity activity;

	ArticleDetailShareReceiver(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	public void onReceive(android.content.Context context, android.content.Intent intent) {
		if (intent.getAction().equals("lock_article")) {
			int sharePlatform = intent.getIntExtra("sharePlatform", 0);
			int qid = intent.getIntExtra("qid", 0);
			activity.webView.loadUrl("javascript:appMesToWeb(\"shared\")");
			if (null != activity.article && !activity.article.collection_status) {
				activity.sendAttention("1", activity.articleId);
			}
			// parseInt throws if articleId is not numeric.
			ArticleDoShare.doShare(Integer.parseInt(activity.articleId),
					sharePlatform, qid);
		}
	};
}
