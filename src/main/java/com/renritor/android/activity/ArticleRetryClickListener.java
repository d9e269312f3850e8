/*
 * Retry button for the empty article view. When NetWorkHelper reports a connection, the empty view
 * switches to its loading state; with no connection the tap does nothing.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class ArticleRetryClickListener implements View.OnClickListener {
	final MySharedArticleActivity activity;
	ArticleRetryClickListener(MySharedArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		if(NetWorkHelper.IsHaveInternet(activity))
			activity.emptyView.setLoading(true);
	}
}
