package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class CategoryListHandler extends Handler {
	final BaseArticleCategoryListFragment fragment;

	CategoryListHandler(BaseArticleCategoryListFragment basearticlecategorylistfragment) {
		super();
		fragment = basearticlecategorylistfragment;
	}

	public void handleMessage(Message message) {
		if (message.what == 1)
			fragment.onFinishLoadData();
	}
}
