package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QiangQiangPullListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final BaseQiangQiangFragment fragment;

  QiangQiangPullListener(BaseQiangQiangFragment paramBaseQiangQiangFragment)
  {
    this.fragment = paramBaseQiangQiangFragment;
  }

  public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    this.fragment.reload();
  }

  public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase)
  {
    this.fragment.loadMore();
  }
}
