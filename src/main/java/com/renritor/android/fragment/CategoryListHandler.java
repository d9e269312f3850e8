/*
 * Handler that calls the category fragment's onFinishLoadData for messages whose what is 1 and
 * ignores all others.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class CategoryListHandler extends Handler {
	final BaseArticleCategoryListFragment fragment;

	CategoryListHandler(BaseArticleCategoryListFragment baseArticleCategoryListFragment) {
		super();
		fragment = baseArticleCategoryListFragment;
	}

	public void handleMessage(Message message) {
		if (message.what == 1)
			fragment.onFinishLoadData();
	}
}
