package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class StareAtScrollListener
  implements AbsListView.OnScrollListener
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtScrollListener(BaseStareAtGoodsListFragment paramBaseStareAtGoodsListFragment)
  {
    this.fragment = paramBaseStareAtGoodsListFragment;
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    this.fragment.firstVisibleItems = paramInt1;
    if ((this.fragment.mGoods.size() >= 1) && (paramInt1 + paramInt2 >= -4 + paramInt3) && (this.fragment.isLoading) && (!this.fragment.getDesplayList().isRefreshing()))
      this.fragment.loadMoreWithSilent();
  }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      this.fragment.hasMore = false;
      QLog.LOGD("SCROLL_STATE_IDLE");
      break;
    case 1:
      this.fragment.hasMore = true;
      QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
      break;
    case 2:
      this.fragment.hasMore = true;
      QLog.LOGD("SCROLL_STATE_FLING");
      break;
    default:
      break;
    }
  }
}
