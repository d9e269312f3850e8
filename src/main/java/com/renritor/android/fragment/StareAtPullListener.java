/*
 * Pull-to-refresh listener for the watched-goods list: pulling down calls the fragment's refresh
 * and pulling up calls its reloadData.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StareAtPullListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtPullListener(BaseStareAtGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    this.fragment.refresh();
  }

  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    this.fragment.reloadData();
  }
}
