/*
 * Loader callbacks for the article list: each received page is merged into mArticles and the
 * adapter redraws, and once the loader is idle the empty view stops loading and onFinishLoadData
 * runs. New data, end of data and network errors are announced with short toasts, and the request
 * URL and channel id are fixed here.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_Article_TuanGou;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

/**
 * 团购数据回调
 *
 */
class TuanGouArticleDataCallback extends DataLoader_Article_TuanGou {
    TuanGouArticleDataCallback(BaseTuanGouArticleFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void onReceiveData(boolean isRefresh, boolean useCache, List list) {

        if (list == null || list.size() == 0) {
            // An empty further page hides the footer and clears mFirstLoad, which stops the scroll
            // listener from paging.
            if (!isRefresh) {
                fragment.mFirstLoad = false;
                fragment.mProgressBar.setVisibility(View.GONE);
                fragment.mFooterText.setVisibility(View.GONE);
            }
            if (fragment.mArticles != null && fragment.mArticles.size() == 0) {
            }
        } else {
            // A refresh replaces the whole list; a further page is appended and also hides the
            // grid and its container when the grid exists.
            if (isRefresh) {
                fragment.mArticles.clear();
                fragment.mArticles.addAll(list);
                fragment.mFirstLoad = true;

            } else {
                fragment.mArticles.addAll(list);
                // Any non-empty page sets mFirstLoad again, re-enabling paging after an earlier
                // empty page.
                fragment.mFirstLoad = true;
                if (fragment.mGridView != null) {
                    fragment.mGridView.setVisibility(View.GONE);
                    fragment.mContainerLayout.setVisibility(View.GONE);
                }
            }
        }
        // The adapter redraws for every result, empty or not.
        fragment.mAdapter.notifyDataSetChanged();

        if (!this.isLoading()) {
            fragment.mEmptyView.setLoading(false);
            fragment.mEmptyView.hideAction(false);
            fragment.onFinishLoadData();
        }
    }

    @Override
    protected void onError(boolean isRefresh, QError error) {
        Context activity = fragment.getActivity();
        // Only a missing connection is reported, and the toast needs an attached activity.
        if (!NetWorkHelper.IsHaveInternet(activity)) {
            if (activity != null) {

                Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
            if (this.isLoading()) {
                fragment.mEmptyView.setLoading(false);
                fragment.mEmptyView.hideAction(false);
                fragment.onFinishLoadData();
            }
        }
    }

    @Override
    protected void onNoNewData() {
        fragment.onRefreshNoNewData();
    }

    @Override
    protected void onNewData() {
        Context activity = fragment.getActivity();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.has_new_data), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onNoMoreData() {
        Context activity = fragment.getActivity();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.finder_no_more), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getRequstUrl() {
        return "http://api.example/index.php/Mobile/Fx/getArticleList";
    }

    @Override
    protected Map getRequstParams(Map params) {
        return params;
    }

    @Override
    protected String getChannel_id() {
        // The channel id is fixed for this loader.
        return "33";
    }

    final BaseTuanGouArticleFragment fragment;
}
