/*
 * Redraws the current adapter once a minute by reposting itself on mHandler after each run, so it
 * keeps repeating until its callbacks are removed.
 */
package com.renritor.android.fragment;

class TagGoodsPeriodicRefresher implements Runnable {

    TagGoodsPeriodicRefresher(BaseTagGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.notifyCurrentAdapter();
        fragment.mHandler.postDelayed(this, 60000L);
    }

    final BaseTagGoodsListFragment fragment;
}
