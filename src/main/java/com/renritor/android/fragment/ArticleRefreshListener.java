/*
 * Maps the article list's two pull gestures onto the fragment: pulling down calls pullRefresh and
 * pulling up calls loadMore; nothing is kept here but the fragment reference.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 下、上拉刷新
 *
 */
class ArticleRefreshListener implements OnRefreshListener2 {

	ArticleRefreshListener(BaseTuanGouArticleFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		fragment.pullRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		fragment.loadMore();
	}

	final BaseTuanGouArticleFragment fragment;
}
