/*
 * Retry click handler for the category screen. It shows the empty view's spinner only when online,
 * then always requests a fresh load with loadData(true, false).
 */
package com.renritor.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.renritor.android.network.NetWorkHelper;

class ArticleCategoryRetryListener implements OnClickListener {

	final ArticleCategoryActivity activity;

	ArticleCategoryRetryListener(ArticleCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (NetWorkHelper.IsHaveInternet(activity)) {
			activity.emptyView.setLoading(true);
		}
		activity.loadData(true, false);
	}
}
