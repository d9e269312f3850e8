/*
 * Scroll listener for the flash-sale list. It starts a load-more as the user nears the bottom, and
 * records in the fragment's loadedOnce whether the list is currently moving.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class QiangQiangScrollListener
  implements AbsListView.OnScrollListener
{
  final BaseQiangQiangFragment fragment;

  QiangQiangScrollListener(BaseQiangQiangFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // load more once the visible area comes within four items of the end
    if ((this.fragment.mData.size() >= 1) && (firstVisibleItem + visibleItemCount >= -4 + totalItemCount) && (this.fragment.dataLoader.getHaveNewData()) && (!this.fragment.listView.isRefreshing()))
    {
      System.out.println(" onScroll  isHaveOtherData");
      this.fragment.loadMore();
    }
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // States 0, 1 and 2 are AbsListView's SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL and
    // SCROLL_STATE_FLING. loadedOnce is true only while the list is being dragged or flung.
    switch (scrollState)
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
