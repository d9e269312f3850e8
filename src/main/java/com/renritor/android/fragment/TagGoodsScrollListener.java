package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class TagGoodsScrollListener
  implements AbsListView.OnScrollListener
{
  final BaseTagGoodsListFragment fragment;

  TagGoodsScrollListener(BaseTagGoodsListFragment paramBaseTagGoodsListFragment)
  {
    this.fragment = paramBaseTagGoodsListFragment;
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // the recommendation list is not paged, so it never loads more
    if ((this.fragment.mGoods.size() >= 1) && (paramInt1 + paramInt2 >= -4 + paramInt3) && (this.fragment.mFirstLoad) && (!this.fragment.getDesplayList().isRefreshing()) && (!this.fragment.getRequstUrl().contains("http://api.example/index.php/Mobile/Goods/getRecommendGoods")))
      this.fragment.loadMore();
  }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      this.fragment.mPendingRefresh = false;
      QLog.LOGD("SCROLL_STATE_IDLE");
      break;
    case 1:
      this.fragment.mPendingRefresh = true;
      QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
      break;
    case 2:
      this.fragment.mPendingRefresh = true;
      QLog.LOGD("SCROLL_STATE_FLING");
      break;
    default:
      break;
    }
  }
}
