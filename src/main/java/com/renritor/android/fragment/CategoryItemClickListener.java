/*
 * Opens the tapped category article through BaseArticleListFragment.itemClickTo with the
 * fragment's list, activity and requestQueue10.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final BaseArticleCategoryListFragment fragment;

	CategoryItemClickListener(BaseArticleCategoryListFragment baseArticleCategoryListFragment) {
		super();
		fragment = baseArticleCategoryListFragment;
	}

	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// Header rows are subtracted from the position: with one header, position 1 becomes index
		// 0 of mArticles.
		BaseArticleListFragment.itemClickTo(fragment.mArticles, i - fragment.listView.getRefreshableView().getHeaderViewsCount(), fragment.getActivity(), fragment.requestQueue10);
	}
}
