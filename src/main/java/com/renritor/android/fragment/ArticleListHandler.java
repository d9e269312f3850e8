/*
 * Handler that calls the fragment's onFinishLoadData when it receives a message whose what is 1;
 * it ignores every other message.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class ArticleListHandler extends Handler {
	final BaseArticleListFragment fragment;

	ArticleListHandler(BaseArticleListFragment baseArticleListFragment) {
		super();
		fragment = baseArticleListFragment;
	}

	public void handleMessage(Message message) {
		if (message.what == 1)
			fragment.onFinishLoadData();
	}
}
