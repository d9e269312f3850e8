/*
 * Listens for article change broadcasts and redraws the owning fragment's article list when a
 * collection change or a comment count change arrives.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播收听
 *
 */
class ArticleChangeReceiver extends BroadcastReceiver
{

	ArticleChangeReceiver(BaseTuanGouArticleFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		// Actions are matched by exact string, so any other action falls through without effect.
		if (action.equals("change_greate"))
		{
		} else if (action.equals("change_article_collection")) {
			// Only the adapter is told to redraw; mArticles itself is not changed here.
			fragment.mAdapter.notifyDataSetChanged();
		} else if (action.equals("change_article_common_on_count")) {
			int articleId = intent.getIntExtra("article_id",0);
			fragment.mAdapter.notifyDataSetChanged();
		}
	}

	final BaseTuanGouArticleFragment fragment;
}
