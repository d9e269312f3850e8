/*
 * Maps pull gestures for the hot-goods list. Pulling down reloads nothing and only ends the
 * refresh indicator at once; pulling up loads the next page.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotGoodsPullToRefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final BaseHotGoodsListFragment fragment;

  HotGoodsPullToRefreshListener(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    this.fragment.mList.onRefreshComplete();
  }

  public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    this.fragment.loadMore();
  }
}
