/*
 * Opens a tapped article by passing the fragment's articles, the adjusted index, the activity and
 * requestQueue11 to BaseArticleListFragment.itemClickTo.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

class ArticleListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final BaseArticleListFragment fragment;

	ArticleListItemClickListener(BaseArticleListFragment baseArticleListFragment) {
		super();
		fragment = baseArticleListFragment;
	}

	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// The adapter position is shifted down by two, so position 2 becomes index 0 of mArticles.
		BaseArticleListFragment.itemClickTo(fragment.mArticles, i - 2, fragment.getActivity(), fragment.requestQueue11);
	}
}
