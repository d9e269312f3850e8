/*
 * Scroll listener for the watched-goods list. It stores the first visible row, starts a silent
 * load-more near the bottom, and records in hasMore whether the list is moving.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class StareAtScrollListener
  implements AbsListView.OnScrollListener
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtScrollListener(BaseStareAtGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.fragment.firstVisibleItems = firstVisibleItem;
    // The threshold works like the flash-sale list's: with 10 + 6 >= 20 - 4, a load starts.
    // isLoading is set by the data loader and turns off after an empty page.
    if ((this.fragment.mGoods.size() >= 1) && (firstVisibleItem + visibleItemCount >= -4 + totalItemCount) && (this.fragment.isLoading) && (!this.fragment.getDesplayList().isRefreshing()))
      this.fragment.loadMoreWithSilent();
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // hasMore is true only while the list is dragged or flung. StareAtRefreshRunnable skips its
    // periodic refreshAdapter call while it is true.
    switch (scrollState)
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
