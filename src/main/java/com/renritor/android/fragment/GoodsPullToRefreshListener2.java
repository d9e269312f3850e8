/*
 * Gives a second pull-to-refresh view the same mapping, without logging: pull down calls refresh()
 * and pull up calls loadMore() on the goods fragment.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsPullToRefreshListener2
  implements PullToRefreshBase.OnRefreshListener2
{
  final BaseGoodsListFragment fragment;
 
  GoodsPullToRefreshListener2(BaseGoodsListFragment fragment)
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
