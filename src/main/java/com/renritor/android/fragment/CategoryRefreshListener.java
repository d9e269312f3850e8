package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CategoryRefreshListener implements OnRefreshListener2 {
	final BaseArticleCategoryListFragment fragment;

	CategoryRefreshListener(BaseArticleCategoryListFragment basearticlecategorylistfragment) {
		super();
		fragment = basearticlecategorylistfragment;
	}

	public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase) {
		fragment.reloadData();
	}

	public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase) {
		fragment.loadMore();
	}
}
