/*
 * Tracks scrolling of the hot-goods list. It sets pendingRefresh while the list moves and starts
 * loadMore() when the last visible row nears the end.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

 class HotGoodsScrollListener
  implements AbsListView.OnScrollListener
{
  final BaseHotGoodsListFragment fragment;

  HotGoodsScrollListener(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // States 0, 1 and 2 are AbsListView's idle, touch-scroll and fling constants, so
    // pendingRefresh is true only while the list is moving.
    switch (scrollState) {
    case 0:
      this.fragment.pendingRefresh = false;
      QLog.LOGD("SCROLL_STATE_IDLE");
      break;
    case 1:
      this.fragment.pendingRefresh = true;
      QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
      break;
    case 2:
      this.fragment.pendingRefresh = true;
      QLog.LOGD("SCROLL_STATE_FLING");
      break;
    }
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if (this.fragment.mGoods.size() < 1) {
      return;
    }
    // Triggers within four rows of the end: first 10, visible 6 and total 20 give 16 >= 16, so
    // more is loaded. This needs the loader to report new data and no refresh to be running.
    if ((firstVisibleItem + visibleItemCount >= totalItemCount - 4) && (this.fragment.mDataLoader.getHaveNewData()) && (!this.fragment.getDesplayList().isRefreshing()))
    {
      this.fragment.loadMore();
    }
  }
}
