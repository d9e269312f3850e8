/*
 * Retry click handler: it shows the empty view's loading state only with a connection, yet always
 * asks the fragment for loadData(true, false).
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class CategoryRetryClickListener implements android.view.View.OnClickListener {
	final BaseArticleCategoryListFragment fragment;

	CategoryRetryClickListener(BaseArticleCategoryListFragment baseArticleCategoryListFragment) {
		fragment = baseArticleCategoryListFragment;
	}

	public void onClick(View view) {
		if (NetWorkHelper.IsHaveInternet(fragment.activity))
			fragment.emptyView.setLoading(true);
		fragment.loadData(true, false);
	}
}
