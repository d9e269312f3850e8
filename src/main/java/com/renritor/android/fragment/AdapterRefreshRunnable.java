/*
 * Redraws the shops fragment's goods list, then reposts itself on the fragment's handler, so it
 * repeats every minute until removed.
 */
package com.renritor.android.fragment;

class AdapterRefreshRunnable implements Runnable {
	final ShopsGoodsListFragment fragment;

	AdapterRefreshRunnable(ShopsGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.goodsAdapter.notifyDataSetChanged();
		fragment.handler.postDelayed(this, 1000 * 60 * 1);
	}
}
