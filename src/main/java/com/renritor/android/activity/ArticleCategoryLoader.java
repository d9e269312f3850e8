/*
 * Feeds article pages from DataLoader_Article into an ArticleCategoryActivity, writing straight
 * into its mArticles list, adapter, footer and empty view. Each received page either replaces the
 * list (isReset) or is appended to it, and then the adapter is notified. Once isLoading() returns
 * false, the empty view's spinner is stopped and onFinishLoadData runs. Errors surface only when
 * the device has no connection. The channel id for requests comes from the activity's channelId
 * field whenever getChannel_id is called.
 */
package com.renritor.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_Article;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class ArticleCategoryLoader extends DataLoader_Article {

	final ArticleCategoryActivity activity;

	ArticleCategoryLoader(ArticleCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onReceiveData(boolean isReset, boolean isMoreData, List data) {

		// A null or empty page ends paging. For a load-more call, the footer spinner and text are
		// hidden and loading is cleared, and the scroll listener checks that flag before asking
		// for more.
		if (data == null || data.size() == 0) {
			// 空数据且为加载更多动作时，隐藏底部的加载视图
			if (!isReset) {
				activity.loading = false;
				activity.footerProgress.setVisibility(View.GONE);
				activity.footerText.setVisibility(View.GONE);
			}
			// 空数据且mArticles没有数据时，显示空数据视图
			if (activity.mArticles == null || activity.mArticles.size() == 0) {
				activity.showEmptyState(activity.emptyView);
			}
		} else {

			// A reset swaps the whole list for the new page. Setting loading to true lets the
			// scroll listener request the next page again.
			if (isReset) {
				activity.mArticles.clear();
				activity.mArticles.addAll(data);
				activity.loading = true;
			} else {
				activity.mArticles.addAll(data);
				activity.loading = true;
				if (activity.gridView != null) {
					activity.gridView.setVisibility(View.GONE);
					activity.footerLayout.setVisibility(View.GONE);
				}
			}
		}
		// The adapter is notified on every path, including an empty page, so the list reflects
		// mArticles after each callback.
		activity.adapter.notifyDataSetChanged();

		// The finishing steps run only when the base loader's isLoading() returns false.
		if (!isLoading()) {
			activity.emptyView.setLoading(false);
			activity.onFinishLoadData();
		}
	}

	@Override
	protected void onError(boolean isReset, QError error) {
		Context mContext = ((Context) activity);
		// With a connection present, the error produces no feedback. Without one, a toast is
		// shown, and the same finishing steps as a successful load run if a load is still marked
		// active.
		if (NetWorkHelper.IsHaveInternet(activity) == false) {
			if (mContext != null)
				Toast.makeText(mContext,
						mContext.getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
			if (this.isLoading()) {
				activity.emptyView.setLoading(false);
				activity.onFinishLoadData();
			}
		}

	}

	@Override
	protected void onNoNewData() {
		activity.onRefreshNoNewData();
	}

	@Override
	protected void onNewData() {
		Toast.makeText(activity, activity.getString(R.string.brand_refresh_new), Toast.LENGTH_SHORT)
        .show();
	}

	@Override
	protected void onNoMoreData() {
		Context mContext = ((Context) activity);
		if (mContext != null)
			Toast.makeText(mContext,
					mContext.getString(R.string.net_error),
					Toast.LENGTH_SHORT).show();
	}

	@Override
	protected String getRequstUrl() {
		return "http://shop.example/index.php/Mobile/Fx/getArticleList";
	}

	@Override
	protected Map getRequstParams(Map params) {
		return params;
	}

	@Override
	protected String getChannel_id() {
		return activity.channelId;
	}

}
