/*
 * Opens the tapped article through ArticleTuangouActivity.itemClickTo, passing the fragment's
 * article list, activity and request queue.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.activity.ArticleTuangouActivity;

/**
 * Item 点击事件
 *
 */
class ArticleItemClickListener implements AdapterView.OnItemClickListener {

	ArticleItemClickListener(BaseTuanGouArticleFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The position is reduced by one before indexing mArticles, so a tap on row 3 opens
		// element 2.
		ArticleTuangouActivity.itemClickTo(fragment.mArticles,  position - 1, fragment.mActivity,fragment.mRequestQueue);
	}

	final BaseTuanGouArticleFragment fragment;
}
