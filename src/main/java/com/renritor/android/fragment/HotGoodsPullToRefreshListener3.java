/*
 * Another standard pull mapping for the hot-goods fragment: a downward pull reloads through
 * refresh(), and an upward pull fetches the next page through loadMore().
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotGoodsPullToRefreshListener3
  implements PullToRefreshBase.OnRefreshListener2
{
  final BaseHotGoodsListFragment fragment;

  HotGoodsPullToRefreshListener3(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    this.fragment.refresh();
  }

  public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    this.fragment.loadMore();
  }
}
