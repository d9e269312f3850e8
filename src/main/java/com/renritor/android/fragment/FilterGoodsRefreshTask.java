/*
 * Redraws all of the fragment's adapters and reposts itself on mHandler every 60 seconds, so it
 * repeats until it is removed from that handler.
 */
package com.renritor.android.fragment;

/**
 * 刷新列表
 */
class FilterGoodsRefreshTask implements Runnable {
    final BaseFilterGoodsListFragment goodsFragment;
    FilterGoodsRefreshTask(BaseFilterGoodsListFragment fragment) {
        goodsFragment = fragment;
    }
    @Override
    public void run() {
        goodsFragment.notifyAllAdapters();
        goodsFragment.mHandler.postDelayed(this, 60000);
    }
}
