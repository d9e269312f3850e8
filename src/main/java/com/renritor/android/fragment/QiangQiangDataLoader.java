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

  QiangQiangDataLoader(BaseQiangQiangFragment paramBaseQiangQiangFragment)
  {
    this.fragment = paramBaseQiangQiangFragment;
  }

  protected String getRequstUrl()
  {
    return "http://api.example/index.php/Mobile/Tuan/getGoodsList";
  }

  protected Map getRequstParams(Map paramMap)
  {
    return paramMap;
  }

  protected String getType()
  {
    return "" + this.fragment.groupType;
  }

  protected void onError(boolean paramBoolean, QError paramQError)
  {
    this.fragment.showRetryState(this.fragment.emptyView);
    Context localContext = this.fragment.getActivity();
    if (!NetWorkHelper.IsHaveInternet(localContext))
    {
      if (localContext != null)
        ((IShowHint)localContext).showHint(localContext.getString(R.string.network_error));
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

  protected void onReceiveData(boolean paramBoolean1, boolean paramBoolean2, List paramList)
  {
    if ((paramList != null) && (paramList.size() != 0))
    {
      if (paramBoolean1)
      {
        this.fragment.mData.clear();
        this.fragment.mData.addAll(paramList);
      }
      else
      {
        this.fragment.mData.addAll(paramList);
      }
    }
    else
    {
      if (!paramBoolean1)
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
    if (!this.fragment.dataLoader.isLoading())
    {
      this.fragment.emptyView.setLoading(false);
      this.fragment.emptyView.hideAction(true);
      this.fragment.onFinishLoadData();
    }
  }
}
