/*
 * Scroll listener for the tag goods list. It starts a load-more when the user nears the bottom,
 * and records in mPendingRefresh whether the list is moving.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class TagGoodsScrollListener
  implements AbsListView.OnScrollListener
{
  final BaseTagGoodsListFragment fragment;

  TagGoodsScrollListener(BaseTagGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // the recommendation list is not paged, so it never loads more
    if ((this.fragment.mGoods.size() >= 1) && (firstVisibleItem + visibleItemCount >= -4 + totalItemCount) && (this.fragment.mFirstLoad) && (!this.fragment.getDesplayList().isRefreshing()) && (!this.fragment.getRequstUrl().contains("http://api.example/index.php/Mobile/Goods/getRecommendGoods")))
      this.fragment.loadMore();
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // States 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states. mPendingRefresh is
    // true only while the list is moving.
    switch (scrollState)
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
