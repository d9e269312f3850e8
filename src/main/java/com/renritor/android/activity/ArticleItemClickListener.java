/*
 * Opens the tapped article through MySharedArticleActivity.itemClickTo, passing the activity's
 * article list, its activity reference and its request queue.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	final MySharedArticleActivity activity;
	ArticleItemClickListener(MySharedArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list position is one higher than the article index, so row 1 opens article index 0.
		MySharedArticleActivity.itemClickTo(activity.mArticles, position - 1,
				activity.activity, activity.requestQueue);
	}
}
