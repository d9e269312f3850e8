/*
 * Data loader for the flash-sale goods fragment. It points the base loader at a fixed goods-list
 * URL, tagged with the fragment's groupType, and writes every result into the fragment's mData and
 * views. A head (refresh) result replaces the list and a tail result appends to it. An empty
 * result either hides the footer or clears the list, and shows the empty state when nothing is
 * left. Each path ends by redrawing the adapter and clearing the loading UI once no request is in
 * flight.
 */
package com.renritor.android.fragment;

import android.content.Context;

import android.view.View;
import com.renritor.android.R;
import com.renritor.android.app.DataLoader_QiangQiang;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QError;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.utils.Qoast;

import java.util.List;
import java.util.Map;

class QiangQiangDataLoader extends DataLoader_QiangQiang
{
  final BaseQiangQiangFragment fragment;

  QiangQiangDataLoader(BaseQiangQiangFragment fragment)
  {
    this.fragment = fragment;
  }

  protected String getRequstUrl()
  {
    return "http://api.example/index.php/Mobile/Tuan/getGoodsList";
  }

  /**
   * The params map is returned unchanged, so the base loader's own parameters are the only ones
   * sent.
   */
  protected Map getRequstParams(Map params)
  {
    return params;
  }

  protected String getType()
  {
    // groupType is sent as its decimal string form, so a groupType of 3 becomes "3".
    return "" + this.fragment.groupType;
  }

  protected void onError(boolean ishead, QError error)
  {
    // The retry state is shown for every error. The hint and the finishing steps below run only
    // when the device is offline.
    this.fragment.showRetryState(this.fragment.emptyView);
    Context context = this.fragment.getActivity();
    if (!NetWorkHelper.IsHaveInternet(context))
    {
      if (context != null)
        ((IShowHint)context).showHint(context.getString(R.string.network_error));
      // The spinner stops only when no other request is still running, so an overlapping load
      // keeps it visible.
      if (!isLoading())
      {
        this.fragment.emptyView.setLoading(false);
        this.fragment.emptyView.hideAction(false);
        this.fragment.onFinishLoadData();
      }
    }
  }

  protected void onNoMoreData()
  {
    Qoast.showToast("没有更多的商品了");
  }

  protected void onNoNewData()
  {
    Qoast.showToast(R.string.finder_no_more);
  }

  protected void onReceiveData(boolean ishead, boolean isSilence, List data)
  {
    if ((data != null) && (data.size() != 0))
    {
      // A non-empty head result replaces the whole list, while a tail result is added after the
      // items already held.
      if (ishead)
      {
        this.fragment.mData.clear();
        this.fragment.mData.addAll(data);
      }
      else
      {
        this.fragment.mData.addAll(data);
      }
    }
    else
    {
      // An empty tail result hides the footer's spinner and text. An empty head result wipes the
      // list, so the empty state check below then fires.
      if (!ishead)
      {
        this.fragment.footerProgress.setVisibility(View.GONE);
        this.fragment.footerText.setVisibility(View.GONE);
      }
      else
      {
        this.fragment.mData.clear();
      }
      if ((this.fragment.mData == null) || (this.fragment.mData.size() == 0))
        this.fragment.showEmptyState(this.fragment.emptyView);
    }
    this.fragment.groupAdapter.notifyDataSetChanged();
    // message 2 refreshes the header description text
    this.fragment.loadMoreHandler.sendEmptyMessage(2);
    // This uses the fragment's dataLoader, not this instance, to decide whether loading has
    // finished.
    if (!this.fragment.dataLoader.isLoading())
    {
      this.fragment.emptyView.setLoading(false);
      this.fragment.emptyView.hideAction(true);
      this.fragment.onFinishLoadData();
    }
  }
}
