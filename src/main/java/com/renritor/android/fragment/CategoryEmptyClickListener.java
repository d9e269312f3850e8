/*
 * Empty-view click handler: it shows the loading state only if the activity reports a connection,
 * then calls loadData(true, false) in every case.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class CategoryEmptyClickListener implements android.view.View.OnClickListener {
	final BaseArticleCategoryListFragment fragment;

	CategoryEmptyClickListener(BaseArticleCategoryListFragment baseArticleCategoryListFragment) {
		super();
		fragment = baseArticleCategoryListFragment;
	}

	public void onClick(View view) {
		if (NetWorkHelper.IsHaveInternet(fragment.getActivity()))
			fragment.emptyView.setLoading(true);
		fragment.loadData(true, false);
	}
}
