package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StareAtPullListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtPullListener(BaseStareAtGoodsListFragment paramBaseStareAtGoodsListFragment)
  {
    this.fragment = paramBaseStareAtGoodsListFragment;
  }

  public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    this.fragment.refresh();
  }

  public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    this.fragment.reloadData();
  }
}
