package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	final MySharedArticleActivity activity;
	ArticleItemClickListener(MySharedArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		MySharedArticleActivity.itemClickTo(activity.mArticles, paramInt - 1,
				activity.activity, activity.requestQueue);
	}
}
