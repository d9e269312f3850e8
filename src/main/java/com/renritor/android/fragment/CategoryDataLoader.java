/*
 * Feeds articles for one category into a BaseArticleCategoryListFragment. It requests a fixed URL,
 * passes the parameter map through unchanged and supplies the fragment's tag channel id as text. A
 * batch replaces mArticles on refresh or is appended on load-more, then goes to ArticleHelper and
 * the adapter redraws. When the loader is no longer loading, the empty view is reset and
 * onFinishLoadData runs. Hints appear as short toasts, shown only while the fragment has an
 * activity.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_Article;
import com.renritor.android.app.QError;
import com.renritor.android.data.ArticleHelper;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class CategoryDataLoader extends DataLoader_Article {
	final BaseArticleCategoryListFragment fragment;

	CategoryDataLoader(BaseArticleCategoryListFragment baseArticleCategoryListFragment) {
		super();
		fragment = baseArticleCategoryListFragment;
	}

	protected void onReceiveData(boolean refresh, boolean cachedData, List list) {
		if (list == null || list.size() == 0) {
			if (!refresh) {
				// For a load-more that returns nothing, noMoreData is set false and the footer
				// progress and text are hidden. Any batch with items sets it true below.
				fragment.noMoreData = false;
				fragment.footerProgress.setVisibility(View.GONE);
				fragment.footerText.setVisibility(View.GONE);
			}
			if (fragment.mArticles == null || fragment.mArticles.size() == 0) {
				fragment.setEmptyState(fragment.emptyView);
			}
		} else if (refresh) {
			fragment.mArticles.clear();
			fragment.mArticles.addAll(list);
			fragment.noMoreData = true;
		} else {
			fragment.mArticles.addAll(list);
			fragment.noMoreData = true;
			// Appended pages hide the grid and its layout, but only if the grid exists.
			if (fragment.gridView != null) {
				fragment.gridView.setVisibility(View.GONE);
				fragment.layout.setVisibility(View.GONE);
			}
		}
		ArticleHelper.get().updateArticles(fragment.mArticles);
		fragment.adapter.notifyDataSetChanged();
		if (!isLoading()) {
			fragment.emptyView.setLoading(false);
			fragment.emptyView.hideAction(false);
			fragment.onFinishLoadData();
		}
	}

	protected void onError(boolean refresh, QError error) {
		Context context = fragment.getActivity();
		// Errors produce a toast and an empty-view reset only when there is no connection. With a
		// connection, nothing is changed.
		if (!NetWorkHelper.IsHaveInternet(fragment.activity)) {
			if (context != null)
				Toast.makeText(fragment.activity, context.getString(R.string.wang_luo_bu_gei_li), Toast.LENGTH_SHORT).show();
			if (isLoading()) {
				fragment.emptyView.setLoading(false);
				fragment.emptyView.hideAction(false);
				fragment.onFinishLoadData();
			}
		}
	}

	protected void onNoNewData() {
		fragment.onRefreshNoNewData();
	}

	protected void onNewData() {
		Context context = fragment.getActivity();
		if (context != null)
			Toast.makeText(context, context.getString(R.string.new_article_hint), Toast.LENGTH_SHORT).show();
	}

	protected void onNoMoreData() {
		Context context = fragment.getActivity();
		if (context != null)
			Toast.makeText(context, context.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
	}

	protected String getRequstUrl() {
		return "http://api.example/index.php/Mobile/Fx/getArticleList";
	}

	protected Map getRequstParams(Map map) {
		return map;
	}

	protected String getChannel_id() {
		// Concatenation turns the channel id into text, for example 12 gives "12".
		return fragment.tag.channel_id + "";
	}
}
