/*
 * Handles a tap on the empty view's retry control by reloading the article data.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

/**
 * 重试点击事件
 *
 */
class ArticleRetryClickListener implements View.OnClickListener
{

	ArticleRetryClickListener(BaseTuanGouArticleFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		// The loading indicator is shown only when a connection exists, but the reload below runs
		// either way.
		if (NetWorkHelper.IsHaveInternet(fragment.getActivity())) {
			fragment.mEmptyView.setLoading(true);
		}
		fragment.loadData(true, false);
	}

	final BaseTuanGouArticleFragment fragment;
}
