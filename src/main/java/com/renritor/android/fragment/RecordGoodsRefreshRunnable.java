/*
 * Redraws the list, detail and grid adapters, then reposts itself on fragment.handler after 60
 * seconds, so once posted it repeats every minute until it is removed from that handler.
 */
package com.renritor.android.fragment;

class RecordGoodsRefreshRunnable implements Runnable {

    final RecordGoodsListFragment fragment;

    RecordGoodsRefreshRunnable(RecordGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listAdapter.notifyDataSetChanged();
        fragment.detailAdapter.notifyDataSetChanged();
        fragment.gridAdapter.notifyDataSetChanged();
        fragment.handler.postDelayed(this, 60 * 1000);
    }
}
