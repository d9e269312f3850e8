/*
 * Polls once per second, refreshing the list only while loadingFlag is false, and reposts itself
 * on mHandler on every run.
 */
package com.renritor.android.fragment;

class RedPaperPollingRunnable implements Runnable {
	public void run() {
			if (!fragment.loadingFlag) {
				fragment.refreshListData();
			}
		    fragment.mHandler.postDelayed(this, 1000);
	}
	
	RedPaperPollingRunnable(BaseUnoficialRedPaperFragment fragment) {
		this.fragment=fragment;
	}

	final BaseUnoficialRedPaperFragment fragment;
}
