/*
 * Applies article broadcasts to a BaseArticleCategoryListFragment's list. It finds articles by the
 * article_id extra, changes them in place and has the adapter redraw.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.Article;

class CategoryArticleReceiver extends BroadcastReceiver {
	final BaseArticleCategoryListFragment fragment;

	CategoryArticleReceiver(BaseArticleCategoryListFragment baseArticleCategoryListFragment) {
		super();
		fragment = baseArticleCategoryListFragment;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("change_greate"))
			;
		else
			if (action.equals("change_article_collection")) {
				// The id defaults to 0 when the extra is absent. Each matching article's
				// collection_status is inverted, so two identical broadcasts cancel out.
				int id = intent.getIntExtra("article_id", 0);
				for (int i = 0; i < fragment.mArticles.size(); i++) {
					if (((Article) fragment.mArticles.get(i)).article_id == id) {
						if (((Article) fragment.mArticles.get(i)).collection_status)
							((Article) fragment.mArticles.get(i)).collection_status = false;
						else
							((Article) fragment.mArticles.get(i)).collection_status = true;
					}
				}
				fragment.adapter.notifyDataSetChanged();
			} else
				if (action.equals("change_article_common_on_count")) {
					// Every article with a matching id gets comment_num raised by one, for example
					// 9 becomes 10; no article matching leaves the list unchanged but still
					// redraws.
					int id = intent.getIntExtra("article_id", 0);
					for (int i = 0; i < fragment.mArticles.size(); i++) {
						if (((Article) fragment.mArticles.get(i)).article_id == id)
							((Article) fragment.mArticles.get(i)).comment_num = ((Article) fragment.mArticles.get(i)).comment_num + 1;
					}
					fragment.adapter.notifyDataSetChanged();
				}

	}
}
