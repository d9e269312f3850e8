/*
 * Re-binds the goods countdown once a minute. Each run reposts itself on the fragment's handler,
 * and the loop stops the first time the fragment is not resumed.
 */
package com.renritor.android.fragment;

class GoodsDetailRefreshTask implements Runnable {
	final GoodsDetailFragment fragment;

	GoodsDetailRefreshTask(GoodsDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isResumed()) {
			fragment.bindCountdown(fragment.goods);
			fragment.handler.postDelayed(this, 60 * 1000);
		}
	}
}
