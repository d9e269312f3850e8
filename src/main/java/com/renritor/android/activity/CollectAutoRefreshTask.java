/*
 * Reposts itself to the activity's handler with a 60000 ms delay, so once posted it recurs every
 * minute without doing other work.
 */
package com.renritor.android.activity;

class CollectAutoRefreshTask implements Runnable {
	final CollectGoodsListFragmentActivity activity;
	
	CollectAutoRefreshTask(CollectGoodsListFragmentActivity activity) { this.activity = activity; }

	@Override
	public void run() {
		activity.handler.postDelayed(this, 60 * 1000);
	}
}
