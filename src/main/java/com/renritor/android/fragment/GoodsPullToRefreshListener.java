/*
 * Maps the pull gestures of a pull-to-refresh view onto the goods fragment: pulling down refreshes
 * the goods and pulling up loads the next page.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsPullToRefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final BaseGoodsListFragment fragment;
 
  GoodsPullToRefreshListener(BaseGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    this.fragment.refresh();
    System.out.println("onPullDownToRefresh---------");
  }

  public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    this.fragment.loadMore();
  }
}
