/*
 * Retry handler for the empty view: with internet available it shows loading and calls
 * refreshArticle; otherwise the click does nothing.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class MySharedArticleRetryClickListener implements View.OnClickListener {
	final MySharedArticleFragment fragment;

	MySharedArticleRetryClickListener(MySharedArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetWorkHelper.IsHaveInternet(fragment.getActivity())) {
			fragment.emptyView.setLoading(true);
			fragment.refreshArticle();
		}
	}
}
