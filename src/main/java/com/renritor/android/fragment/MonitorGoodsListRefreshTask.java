package com.renritor.android.fragment;

/**
 * Redraws the monitor goods adapter every 60 seconds by reposting itself on the fragment's handler
 * until removed from it.
 */
class MonitorGoodsListRefreshTask implements Runnable {
	final MonitorGoodsListFragment fragment;

	MonitorGoodsListRefreshTask(MonitorGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.notifyDataSetChanged();
		fragment.handler.postDelayed(this, 60 * 1000);
	}
}
