package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.data.AttentionGoods;

class StareAtItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtItemClickListener(BaseStareAtGoodsListFragment paramBaseStareAtGoodsListFragment)
  {
    this.fragment = paramBaseStareAtGoodsListFragment;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    int i = paramInt - this.fragment.mList.getRefreshableView().getHeaderViewsCount();
    if ((i >= 0) && (this.fragment.mGoods.size() > 0))
      BaseStareAtGoodsListFragment.itemClickTo(((AttentionGoods)this.fragment.mGoods.get(i)).getGoods(), i, this.fragment.getActivity(), this.fragment.requestQueue14, this.fragment.pageTitle, this.fragment.pendingCount, 0, this.fragment.mActivity);
  }
}
