/*
 * Pull-to-refresh listener for the flash-sale list: pulling down calls the fragment's reload and
 * pulling up calls its loadMore.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QiangQiangPullListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final BaseQiangQiangFragment fragment;

  QiangQiangPullListener(BaseQiangQiangFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    this.fragment.reload();
  }

  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    this.fragment.loadMore();
  }
}
