/*
 * Redraws the hot-goods list once a minute: each run refreshes the adapter and posts itself again
 * on mHandler after 60000 ms.
 */
package com.renritor.android.fragment;

class HotGoodsPeriodicRefreshTask
  implements Runnable
{
  final BaseHotGoodsListFragment fragment;

  HotGoodsPeriodicRefreshTask(BaseHotGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void run() {
    this.fragment.notifyCurrentAdapter();
    this.fragment.mHandler.postDelayed(this, 60000L);
  }
}
