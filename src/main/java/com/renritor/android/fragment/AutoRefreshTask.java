/*
 * Refreshes the goods adapter, then reposts itself on the fragment's handler, so it repeats every
 * 60 seconds.
 */
package com.renritor.android.fragment;

class AutoRefreshTask implements Runnable {
	final HomeListFragment fragment;

	AutoRefreshTask(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.goodsAdapter.notifyDataSetChanged();
		fragment.handler.postDelayed(this, 60000L);
	}
}
