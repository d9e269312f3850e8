package com.renritor.android.fragment;

class StareAtRefreshRunnable
  implements Runnable
{
  final BaseStareAtGoodsListFragment fragment;

  StareAtRefreshRunnable(BaseStareAtGoodsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void run()
  {
    // skip the refresh while the list is being scrolled, then reschedule in a minute
    if (!this.fragment.hasMore)
      this.fragment.refreshAdapter();
    // Reposts even when the refresh is skipped, so it repeats until removed from mHandler.
    this.fragment.mHandler.postDelayed(this, 60000L);
  }
}
