package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class QiangQiangScrollListener
  implements AbsListView.OnScrollListener
{
  final BaseQiangQiangFragment fragment;

  QiangQiangScrollListener(BaseQiangQiangFragment paramBaseQiangQiangFragment)
  {
    this.fragment = paramBaseQiangQiangFragment;
  }

  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // load more once the visible area comes within four items of the end
    if ((this.fragment.mData.size() >= 1) && (paramInt1 + paramInt2 >= -4 + paramInt3) && (this.fragment.dataLoader.getHaveNewData()) && (!this.fragment.listView.isRefreshing()))
    {
      System.out.println(" onScroll  isHaveOtherData");
      this.fragment.loadMore();
    }
  }

  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      this.fragment.loadedOnce = false;
      QLog.LOGD("SCROLL_STATE_IDLE");
      break;
    case 1:
      this.fragment.loadedOnce = true;
      QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
      break;
    case 2:
      this.fragment.loadedOnce = true;
      QLog.LOGD("SCROLL_STATE_FLING");
      break;
    default:
      break;
    }
  }
}
