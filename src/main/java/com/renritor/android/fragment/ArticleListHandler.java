package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class ArticleListHandler extends Handler {
	final BaseArticleListFragment fragment;

	ArticleListHandler(BaseArticleListFragment basearticlelistfragment) {
		super();
		fragment = basearticlelistfragment;
	}

	public void handleMessage(Message message) {
		if (message.what == 1)
			fragment.onFinishLoadData();
	}
}
