/*
 * Turns the DataLoader_Goods_v1 callbacks into updates of one BaseFilterGoodsListFragment, writing
 * fetched goods into its mGoods list and driving its footer, empty view and adapters.
 * refreshOrLoad tells a refresh, which replaces the list, from a page load, which appends to it.
 * Request parameters and config come from the fragment, so the fragment decides what is fetched.
 * After data or an error, the loading state is ended only once the loader reports it is no longer
 * loading.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_Goods_v1;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.data.ConfigDataManager;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class FilterGoodsDataLoader extends DataLoader_Goods_v1 {
    final BaseFilterGoodsListFragment goodsFragment;


    FilterGoodsDataLoader(BaseFilterGoodsListFragment fragment, ConfigDataManager configData) {
        super(configData);
        goodsFragment = fragment;
    }
    @Override
    protected void onReceiveData(boolean refreshOrLoad, boolean hasData, List data) {
        // Stores the loader's refresh count as the fragment's current page, which
        // FilterGoodsItemClickListener passes on when an item is opened.
        goodsFragment.currentPage = goodsFragment.goodsLoader.getRefreshCount();
        // Null or empty page: on a page load, firstLoad is cleared and the footer hidden, which
        // stops FilterGoodsScrollListener from requesting more pages.
        if (data == null || data.size() == 0) {
            if(!refreshOrLoad){
                goodsFragment.firstLoad = false;
                goodsFragment.footerProgressBar.setVisibility(View.GONE);
                goodsFragment.footerText.setVisibility(View.GONE);
            }
            // The empty view is set only when the list holds nothing, so an empty later page keeps
            // the goods already shown.
            if(goodsFragment.mGoods == null || goodsFragment.mGoods.size() == 0)
                goodsFragment.setEmptyView(goodsFragment.mEmptyView);
            
            goodsFragment.notifyAllAdapters();
        } else {
            // On a page load with data, the grid view and bottom layout are hidden if the grid
            // exists; firstLoad becomes true after any non-empty page.
            if (!refreshOrLoad) {
                goodsFragment.firstLoad = true;
                if (goodsFragment.gridView != null) {
                    goodsFragment.gridView.setVisibility(View.GONE);
                    goodsFragment.bottomLayout.setVisibility(View.GONE);
                }
            }
            LocalBroadcastManager.getInstance(goodsFragment.mActivity).sendBroadcast(new Intent("has__goods"));
            // A refresh clears the list and inserts the new goods; a page load appends them after
            // the existing ones.
            if (refreshOrLoad) {
                goodsFragment.mGoods.clear();
                goodsFragment.mGoods.addAll(0, data);
                goodsFragment.firstLoad = true;
            } else {
                goodsFragment.mGoods.addAll(data);
            }
            goodsFragment.notifyAllAdapters();
            goodsFragment.footerProgressBar.setVisibility(View.VISIBLE);
            goodsFragment.footerText.setVisibility(View.VISIBLE);
        }
        
        // When the list size equals selectedMode, paging counts as finished: firstLoad is cleared
        // and the footer hidden, even if data just arrived.
        if(goodsFragment.mGoods.size() == goodsFragment.selectedMode) {
            goodsFragment.firstLoad = false;
            goodsFragment.footerProgressBar.setVisibility(View.GONE);
            goodsFragment.footerText.setVisibility(View.GONE);
        }
        
        goodsFragment.removeDislikeGoods();
        // Checking isLoading means the empty view's loading state and onFinishLoadData are only
        // run once the loader has no request running.
        if (!isLoading()) {
            goodsFragment.mEmptyView.setLoading(false);
            goodsFragment.onFinishLoadData();
        }
    }

    @Override
    protected void onError(boolean refreshOrLoad, QError error) {
        FragmentActivity ctx = goodsFragment.getActivity();
        // The toast appears only when there is no connection and the fragment still has an
        // activity; all other errors end loading without a message.
        if (!NetWorkHelper.IsHaveInternet(goodsFragment.mActivity) && ctx != null) {
            Toast.makeText(ctx, "网络不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        if (!isLoading()) {
            goodsFragment.mEmptyView.setLoading(false);
            goodsFragment.onFinishLoadData();
        }
    }

    @Override
    protected void onNoNewData() {
        goodsFragment.onRefreshNoNewData();
    }

    @Override
    protected void onNoMoreData() {
        Context ctx = goodsFragment.getActivity();
        // The hint is shown only if the fragment has an activity, and that activity must implement
        // IShowHint or the cast throws ClassCastException.
        if (ctx != null) ((IShowHint) ctx).showHint(ctx.getString(R.string.list_no_more_tip));
    }

    @Override
    protected Map getRequstParams(Map url) {
        return goodsFragment.getParams(url);
    }

    @Override
    protected ConfigDataManager getConfig() {
        return goodsFragment.getConfigData();
    }
}
