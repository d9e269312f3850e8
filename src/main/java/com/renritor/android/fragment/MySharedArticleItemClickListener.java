/*
 * Opens a tapped shared article, passing the article list, the fragment's activity and
 * requestQueue16.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.activity.MySharedArticleActivity;

class MySharedArticleItemClickListener implements AdapterView.OnItemClickListener {
	final MySharedArticleFragment fragment;

	MySharedArticleItemClickListener(MySharedArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting one skips the header row, so position 1 maps to article 0.
		MySharedArticleActivity.itemClickTo(fragment.mArticles, position - 1,
				fragment.activity, fragment.requestQueue16);

	}
}
