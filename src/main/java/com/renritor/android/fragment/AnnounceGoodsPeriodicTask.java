/*
 * Redraws the goods adapter every 30 seconds unless the list is scrolling, then reschedules itself
 * on the fragment's mHandler. It must be posted once elsewhere to start the cycle.
 */
package com.renritor.android.fragment;

class AnnounceGoodsPeriodicTask implements Runnable {
	 
	final BaselistAnnounceGoodsListFragment fragment;
	 
	AnnounceGoodsPeriodicTask(BaselistAnnounceGoodsListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (!fragment.pendingRefresh) {
			fragment.notifyAdapter();
		}

		fragment.mHandler.postDelayed(this, 30000);
	}

}
