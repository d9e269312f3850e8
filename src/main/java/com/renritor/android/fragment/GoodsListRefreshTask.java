package com.renritor.android.fragment;

/**
 * Redraws the goods list adapter every 60 seconds by reposting itself on the fragment's handler.
 * It repeats until removed from that handler.
 */
class GoodsListRefreshTask implements Runnable {
	final GoodsListFragment fragment;

	GoodsListRefreshTask(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.notifyDataSetChanged();
		fragment.handler.postDelayed(this, 60 * 1000);
	}

}
