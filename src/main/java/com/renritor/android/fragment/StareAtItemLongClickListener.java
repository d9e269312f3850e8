package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class StareAtItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtItemLongClickListener(BaseStareAtGoodsListFragment paramBaseStareAtGoodsListFragment)
  {
    this.fragment = paramBaseStareAtGoodsListFragment;
  }

  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.fragment.showCancelDialog(paramInt - this.fragment.mList.getRefreshableView().getHeaderViewsCount());
    return true;
  }
}
