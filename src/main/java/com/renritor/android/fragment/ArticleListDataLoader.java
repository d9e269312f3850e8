/*
 * Connects the shared article loader to a BaseArticleListFragment by writing straight into the
 * fragment's fields (mArticles, adapter, mEmptyView, footer views, loading) and calling its
 * methods. The request URL and parameters come from the fragment, and the channel id is always
 * null. A received batch replaces the list on refresh or is appended otherwise, then goes to
 * ArticleHelper and the adapter redraws. Once the loader reports it is no longer loading, the
 * empty view is reset and onFinishLoadData runs.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_Article;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.data.ArticleHelper;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class ArticleListDataLoader extends DataLoader_Article {
	final BaseArticleListFragment fragment;

	ArticleListDataLoader(BaseArticleListFragment baseArticleListFragment) {
		super();
		fragment = baseArticleListFragment;
	}

	protected void onReceiveData(boolean refresh, boolean cachedData, List list) {
		// An empty or null batch on a load-more (refresh false) clears loading and hides the
		// footer progress and text. The empty view is shown only when no articles are held at all.
		if (list == null || list.size() == 0) {
			if (!refresh) {
				fragment.loading = false;
				fragment.footerProgressBar.setVisibility(View.GONE);
				fragment.footerText.setVisibility(View.GONE);
			}
			if (fragment.mArticles == null || fragment.mArticles.size() == 0)
				fragment.setEmptyView(fragment.mEmptyView);
		} else if (refresh) {
			fragment.mArticles.clear();
			fragment.mArticles.addAll(list);
			fragment.loading = true;
		} else {
			fragment.mArticles.addAll(list);
			fragment.loading = true;
			// After an appended page, the grid and bottom layout are hidden, but only if the grid
			// exists.
			if (fragment.gridView != null) {
				fragment.gridView.setVisibility(View.GONE);
				fragment.bottomLayout.setVisibility(View.GONE);
			}
		}
		ArticleHelper.get().updateArticles(fragment.mArticles);
		fragment.adapter.notifyDataSetChanged();
		if (!isLoading()) {
			fragment.mEmptyView.setLoading(false);
			fragment.mEmptyView.hideAction(false);
			fragment.onFinishLoadData();
		}
	}

	protected String getChannel_id() {
		return null;
	}

	protected void onError(boolean refresh, QError error) {
		Context context = fragment.getActivity();
		// Errors are handled only when there is no connection: a short toast while an activity is
		// attached, then the empty-view reset if the loader still reports loading.
		if (!NetWorkHelper.IsHaveInternet(fragment.mActivity)) {
			if (context != null)
				Toast.makeText(fragment.mActivity, context.getString(R.string.wang_luo_bu_gei_li), Toast.LENGTH_SHORT).show();
			if (isLoading()) {
				fragment.mEmptyView.setLoading(false);
				fragment.mEmptyView.hideAction(false);
				fragment.onFinishLoadData();
			}
		}
	}

	protected void onNoNewData() {
		fragment.onRefreshNoNewData();
	}

	/**
	 * The activity must implement IShowHint, or the cast throws.
	 */
	protected void onNewData() {
		((IShowHint) fragment.getActivity()).showHint(fragment.getString(R.string.new_article_hint));
	}

	protected void onNoMoreData() {
		Context context = fragment.getActivity();
		if (context != null)
			((IShowHint) context).showHint(context.getString(R.string.no_more_data));
	}

	protected String getRequstUrl() {
		return fragment.getRequstUrl();
	}

	protected Map getRequstParams(Map map) {
		return fragment.getParams(map);
	}
}
