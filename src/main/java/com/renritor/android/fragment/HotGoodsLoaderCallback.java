/*
 * Applies hot-goods loader results to BaseHotGoodsListFragment. A refresh replaces mGoods and
 * load-more results are appended; needRefresh and the footer progress and text track whether more
 * pages can follow. Non-empty results are also announced with a local "has__goods" broadcast.
 * Disliked goods are then filtered, and the fragment finishes its load once the loader is idle.
 * Requests go to a fixed endpoint with parameters from the fragment.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import android.view.View;
import com.renritor.android.R;
import com.renritor.android.app.DataLoader_HotGoods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class HotGoodsLoaderCallback extends DataLoader_HotGoods
{
  final BaseHotGoodsListFragment fragment;

  HotGoodsLoaderCallback(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  protected void onReceiveData(boolean refresh, boolean isPreLoaded, List list) {
    if ((list == null) || (list.size() == 0)) {
      // An empty load-more turns paging off and hides the footer; an empty refresh keeps both as
      // they were.
      if (!refresh) {
        this.fragment.needRefresh = false;
        this.fragment.footerProgress.setVisibility(View.GONE);
        this.fragment.footerText.setVisibility(View.GONE);
      }
      this.fragment.notifyCurrentAdapter();
    }
    else {
      if (!refresh) {
        this.fragment.needRefresh = true;
        if (this.fragment.gridView != null) {
          this.fragment.gridView.setVisibility(View.GONE);
          this.fragment.linearLayout.setVisibility(View.GONE);
        }
      }
      LocalBroadcastManager.getInstance(this.fragment.mActivity).sendBroadcast(new Intent("has__goods"));

      if (refresh) {
        // The new-data hint is skipped for preloaded results.
        if (!isPreLoaded) {
          ((IShowHint)this.fragment.getActivity()).showHint(this.fragment.getString(R.string.has_new_data));
        }
        // A refresh discards the old goods rather than merging with them.
        this.fragment.mGoods.clear();
        this.fragment.mGoods.addAll(0, list);
        this.fragment.needRefresh = true;
      }
      else {
        this.fragment.mGoods.addAll(list);
      }
      this.fragment.footerProgress.setVisibility(View.VISIBLE);
      this.fragment.footerText.setVisibility(View.VISIBLE);
    }
    // Reaching lastModel items also stops paging. For example, with lastModel 40, a page that
    // brings mGoods to exactly 40 hides the footer. The count is taken before disliked goods are
    // removed.
    if (this.fragment.mGoods.size() == this.fragment.lastModel) {
      this.fragment.needRefresh = false;
      this.fragment.footerProgress.setVisibility(View.GONE);
      this.fragment.footerText.setVisibility(View.GONE);
    }
    this.fragment.removeDislikedGoods();
		/*
		 * 如果正在加载数据则不改变EmptyView
		 */
    if (!isLoading()) {
      this.fragment.mEmptyView.setLoading(false);
      this.fragment.onFinishLoadData();
    }
  }

  protected void onError(boolean refresh, QError e)
  {
    Context c = this.fragment.getActivity();
    if ((!NetWorkHelper.IsHaveInternet(this.fragment.mActivity)) && 
      (c != null)) {
      ((IShowHint)c).showHint(c.getString(R.string.network_error));
    }
    // Unlike in the plain goods callback, the view is released on every error, online or offline.
    if (!isLoading()) {
      this.fragment.mEmptyView.setLoading(false);
      this.fragment.onFinishLoadData();
    }
  }

  protected void onNoNewData()
  {
    this.fragment.onRefreshNoNewData();
  }

  protected void onNoMoreData()
  {
    Context c = this.fragment.getActivity();
    // Shows only a hint; onFinishLoadData is not called here.
    if (c != null)
      ((IShowHint)c).showHint(c.getString(R.string.no_more_data));
  }

  protected Map getRequstParams(Map map)
  {
    return this.fragment.getParams(map);
  }

  protected String getRequstUrl()
  {
    // Fixed endpoint; the fragment does not choose the URL for this loader.
    return "http://shop.example/index.php/Mobile/Goods/getTaokeHotGoodsList";
  }
}
