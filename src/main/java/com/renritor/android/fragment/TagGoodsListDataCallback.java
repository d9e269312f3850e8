/*
 * Loader callbacks for the tag goods list: each page updates mGoods, the footer, the paging flag
 * mFirstLoad and the click counter, and hints reach the user through the activity's IShowHint.
 * Parameters and URL come from the fragment; once the loader is idle after a result or error, the
 * empty view stops loading and onFinishLoadData runs.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.renritor.android.R;
import com.renritor.android.app.DataLoader_Goods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class TagGoodsListDataCallback extends DataLoader_Goods {
    TagGoodsListDataCallback(BaseTagGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void onReceiveData(boolean isRefresh, boolean useCache, List list) {
        // Copied first, so item clicks pass the loader's latest refresh count.
        fragment.mCounter = fragment.mDataLoader.getRefreshCount();
        if (list == null || list.size() == 0) {
            // An empty further page hides the footer and clears mFirstLoad to stop paging; an
            // empty refresh leaves mGoods unchanged.
            if (!isRefresh) {
                fragment.mFirstLoad = false;
                fragment.mProgressBar.setVisibility(View.GONE);
                fragment.mFooterText.setVisibility(View.GONE);
            }
            fragment.notifyCurrentAdapter();
        } else {
            if (!isRefresh) {
                // A non-empty further page re-enables paging and hides the grid and its container
                // when the grid exists.
                fragment.mFirstLoad = true;
                if (fragment.mGridView != null) {
                    fragment.mGridView.setVisibility(View.GONE);
                    fragment.mContainer.setVisibility(View.GONE);
                }
            }
            // Every non-empty page is announced through the local broadcast manager.
            LocalBroadcastManager.getInstance(fragment.mActivity).sendBroadcast(new Intent("has__goods"));
            if (isRefresh) {
                // The new-data hint shows only when useCache is false; the cast assumes the
                // activity implements IShowHint.
                if (!useCache) {
                    ((IShowHint) fragment.getActivity()).showHint(fragment.getString(R.string.has_new_data));
                }
                fragment.mGoods.clear();
                fragment.mGoods.addAll(0, list);
                fragment.mFirstLoad = true;

            } else {
                fragment.mGoods.addAll(list);
            }

            fragment.mProgressBar.setVisibility(View.VISIBLE);
            fragment.mFooterText.setVisibility(View.VISIBLE);
        }

        // Paging stops once the list size equals mLastModel; e.g. with mLastModel 40, a page that
        // brings mGoods to 40 hides the footer.
        if (fragment.mGoods.size() == fragment.mLastModel) {
            fragment.mFirstLoad = false;
            fragment.mProgressBar.setVisibility(View.GONE);
            fragment.mFooterText.setVisibility(View.GONE);
        }

        // Runs after the size check, so that check sees the count before removal.
        fragment.removeDislikedGoods();
        if (!this.isLoading()) {
            fragment.mEmptyView.setLoading(false);
            fragment.onFinishLoadData();
        }
    }

    @Override
    protected void onError(boolean isRefresh, QError error) {
        Context activity = fragment.getActivity();
        // A hint shows only when there is no connection and the activity is attached; other errors
        // just end loading.
        if (!NetWorkHelper.IsHaveInternet(fragment.mActivity)) {
            if (activity != null) {
                ((IShowHint) activity).showHint(activity.getString(R.string.network_error));
            }
        }
        if (!this.isLoading()) {
            fragment.mEmptyView.setLoading(false);
            fragment.onFinishLoadData();

        }
    }

    @Override
    protected void onNoNewData() {
        fragment.onRefreshNoNewData();
    }

    @Override
    protected void onNoMoreData() {
        Context activity = fragment.getActivity();
        if (activity != null) {
            ((IShowHint) activity).showHint(activity.getString(R.string.no_more_data));
        }
    }

    @Override
    protected Map getRequstParams(Map params) {
        return fragment.getParams(params);
    }

    @Override
    protected String getRequstUrl() {
        String url = fragment.getRequstUrl();
        // For the recommend-goods endpoint, pulling is disabled on all three views before the URL
        // is returned.
        if (url.contains("http://api.example/index.php/Mobile/Goods/getRecommendGoods")) {
            fragment.mList.setMode(Mode.DISABLED);
            fragment.bigerList.setMode(Mode.DISABLED);
            fragment.waterfallView.setMode(Mode.DISABLED);
        }
        return url;
    }

    final BaseTagGoodsListFragment fragment;
}
