/*
 * Feeds loader results into BaseGoodsListFragment. Each data delivery updates mGoods, the load
 * timestamp, the saved refresh count and the pendingRefresh flag, then filters disliked goods and
 * lets the fragment finish its load. Refresh results are placed ahead of the existing goods, while
 * load-more results are appended. Error and end-of-data callbacks show hints through the host
 * activity, which must implement IShowHint. The fragment itself supplies the request URL and
 * parameters.
 */
package com.renritor.android.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_Goods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class GoodsListLoaderCallback extends DataLoader_Goods
{
  final BaseGoodsListFragment fragment;

  GoodsListLoaderCallback(BaseGoodsListFragment fragment) {
    this.fragment = fragment;
  }

  protected void onReceiveData(boolean refresh, boolean isPreLoaded, List list)
  {
    this.fragment.lastLoadTime = System.currentTimeMillis();
    // savedPosition takes the loader's refresh count, which the click listeners later pass to
    // itemClickTo.
    this.fragment.savedPosition = this.fragment.mDataLoader.getRefreshCount();
    if ((list == null) || (list.size() == 0)) {
      // An empty load-more result clears pendingRefresh; an empty refresh leaves it unchanged.
      if (!refresh) {
        this.fragment.pendingRefresh = false;
      }
      // The no-content view is shown only when nothing is already on display, so an empty page
      // never replaces loaded goods.
      if( fragment.mGoods == null || fragment.mGoods.size() == 0)
          this.fragment.setEmptyViewNoContent(this.fragment.mEmptyView);
    }
    else if (refresh)
    {
      // Builds the new order inside the received list: new [A, B] plus existing [C] becomes [A, B,
      // C], which then replaces mGoods. The received list is modified in place.
      list.addAll(this.fragment.mGoods);
      this.fragment.mGoods.clear();
      this.fragment.mGoods.addAll(list);
      this.fragment.pendingRefresh = true;
    }
    else
    {
      this.fragment.mGoods.addAll(list);
      this.fragment.pendingRefresh = true;
      if (this.fragment.gridView != null)
      {
        // After a non-empty load-more, hides the grid and the linear layout when a grid view
        // exists.
        this.fragment.gridView.setVisibility(View.GONE);
        this.fragment.linearLayout.setVisibility(View.GONE);
      }
    }
    this.fragment.removeDislikedGoods();
    // While the loader is still busy, the empty view is left as it is.
    if (!isLoading())
    {
      this.fragment.mEmptyView.setEmptyInfo(R.drawable.empty_no_data, R.string.empty_refresh_text);
      this.fragment.mEmptyView.setLoading(false);
      this.fragment.mEmptyView.hideAction(false);
      this.fragment.setEmptyView(this.fragment.mEmptyView);
      this.fragment.onFinishLoadData();
    }
    // Reached on every delivery, whether or not the loader is still busy.
    this.fragment.onFinishLoadData();
  }

  protected void onError(boolean refresh, QError e)
  {
    Context c = this.fragment.getActivity();
    // Only the offline case is handled; an error with a working connection leaves the views
    // unchanged.
    if (!NetWorkHelper.IsHaveInternet(this.fragment.mActivity))
    {
      if (c != null) {
        ((IShowHint)c).showHint(c.getString(R.string.network_error));
      }
      if (!isLoading())
      {
        this.fragment.mEmptyView.setEmptyInfo(R.drawable.empty_no_data, R.string.empty_refresh_text);
        this.fragment.mEmptyView.setLoading(false);
        this.fragment.mEmptyView.hideAction(false);
        this.fragment.setEmptyView(this.fragment.mEmptyView);
        this.fragment.onFinishLoadData();
      }
    }
  }

  protected void onMoreGoods(int goods_count)
  {
    Context c = this.fragment.getActivity();
    if (c != null) {
      ((IShowHint)c).showHint(c.getString(R.string.more_goods) + goods_count + "个新抢购~");
    }
  }

  protected void onNoNewData()
  {
    this.fragment.onRefreshNoNewData();
  }

  protected void onNewData() {
    ((IShowHint)this.fragment.getActivity()).showHint(this.fragment.getString(R.string.has_new_data));
  }

  protected void onNoMoreData()
  {
    Context c = this.fragment.getActivity();
    if (c != null) {
      // Tag id 66 gets a short Toast with its own message instead of the activity hint.
      if (this.fragment.getTag_Id() == 66)
        Toast.makeText(this.fragment.getActivity(), R.string.no_more_tuijian_data, Toast.LENGTH_SHORT).show();
      else {
        ((IShowHint)c).showHint(c.getString(R.string.no_more_data));
      }
    }
    // Runs even when the fragment has no activity.
    this.fragment.onFinishLoadData();
  }

  protected String getRequstUrl()
  {
    // The endpoint and the parameters below both come from the fragment, so the fragment decides
    // what is requested.
    return this.fragment.getRequstUrl();
  }

  protected Map getRequstParams(Map map)
  {
    return this.fragment.getParams(map);
  }
}
