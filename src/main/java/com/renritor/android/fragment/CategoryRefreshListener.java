/*
 * Passes pull-to-refresh gestures from the PullToRefresh library to the category fragment. Pulling
 * down calls reloadData, and pulling up calls loadMore.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CategoryRefreshListener implements OnRefreshListener2 {
	final BaseArticleCategoryListFragment fragment;

	CategoryRefreshListener(BaseArticleCategoryListFragment baseArticleCategoryListFragment) {
		super();
		fragment = baseArticleCategoryListFragment;
	}

	public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
		fragment.reloadData();
	}

	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		fragment.loadMore();
	}
}
