/*
 * Retry handler: it shows the empty view's loading state only when a connection is present, but
 * calls loadData(true, false) on the fragment in every case.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class ArticleListRetryClickListener implements android.view.View.OnClickListener {
	final BaseArticleListFragment fragment;

	ArticleListRetryClickListener(BaseArticleListFragment baseArticleListFragment) {
		super();
		fragment = baseArticleListFragment;
	}

	public void onClick(View view) {
		if (NetWorkHelper.IsHaveInternet(fragment.mActivity))
			fragment.mEmptyView.setLoading(true);
		fragment.loadData(true, false);
	}
}
