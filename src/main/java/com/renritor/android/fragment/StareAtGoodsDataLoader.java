/*
 * Data loader for the watched-goods fragment. It takes its URL and request params from the
 * fragment, and hands results and status events back as list changes, hints and toasts. Received
 * data replaces or extends mGoods and sets the fragment's isLoading flag. StareAtScrollListener
 * reads that flag to decide whether scrolling may load more. Each result also stamps createTime,
 * stores the loader's refresh count as pendingCount, and removes disliked goods.
 */
package com.renritor.android.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_StareAtGoods;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;

import java.util.List;
import java.util.Map;

class StareAtGoodsDataLoader extends DataLoader_StareAtGoods
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtGoodsDataLoader(BaseStareAtGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  protected String getRequstUrl()
  {
    return this.fragment.getRequstUrl();
  }

  protected Map getRequstParams(Map params)
  {
    return this.fragment.getParams(params);
  }

  protected void onError(boolean isRefresh, QError error)
  {
    this.fragment.getActivity();
    // Offline errors clear the spinner and show the empty view's action only when no other request
    // is still running. Online errors change nothing here.
    if ((!NetWorkHelper.IsHaveInternet(this.fragment.mActivity)) && (!isLoading()))
    {
      this.fragment.mEmptyView.setLoading(false);
      this.fragment.mEmptyView.hideAction(false);
      this.fragment.onFinishLoadData();
    }
  }

  /**
   * The activity must implement IShowHint. The hint text is the resource string, then the count,
   * then a fixed suffix.
   */
  protected void onMoreGoods(int moreNum)
  {
    ((IShowHint)this.fragment.getActivity()).showHint(this.fragment.getString(R.string.more_goods) + moreNum + "个新抢购~");
  }

  protected void onNewData()
  {
    ((IShowHint)this.fragment.getActivity()).showHint(this.fragment.getString(R.string.has_new_data));
  }

  protected void onNoMoreData()
  {
    FragmentActivity activity = this.fragment.getActivity();
    // The activity may be null once the fragment is detached, so the toast is skipped in that
    // case, but the load is still marked finished.
    if (activity != null)
      Toast.makeText(activity, "无更多商品了", Toast.LENGTH_SHORT).show();
    this.fragment.onFinishLoadData();
  }

  protected void onNoNewData()
  {
    this.fragment.onRefreshNoNewData();
  }

  protected void onReceiveData(boolean isRefresh, boolean isSilence, List data)
  {
    this.fragment.createTime = System.currentTimeMillis();
    // pendingCount is taken before the list changes. The item click listener later passes it on.
    this.fragment.pendingCount = this.fragment.mDataLoader.getRefreshCount();
    if ((data != null) && (data.size() != 0))
    {
      if (isRefresh)
      {
        // A non-empty refresh redraws the header, replaces the list, re-enables load-more and
        // scrolls back to the first row.
        this.fragment.refreshHeaderView();
        this.fragment.mGoods.clear();
        this.fragment.mGoods.addAll(data);
        this.fragment.isLoading = true;
        this.fragment.mList.getRefreshableView().setSelection(0);
      }
      else
      {
        this.fragment.mGoods.addAll(data);
        this.fragment.isLoading = true;
      }
    }
    else if (!isRefresh)
    {
      // An empty append turns isLoading off, which stops further scroll-triggered loads. An empty
      // refresh keeps the current list and flag.
      this.fragment.isLoading = false;
    }
    this.fragment.setEmptyView(this.fragment.mEmptyView);
    // Disliked goods are removed after every result, including empty ones.
    this.fragment.removeDislikedGoods();
    if (!isLoading())
    {
      this.fragment.mEmptyView.setLoading(false);
      this.fragment.onFinishLoadData();
    }
    this.fragment.onFinishLoadData();
  }
}
