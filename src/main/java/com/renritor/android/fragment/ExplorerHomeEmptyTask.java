/*
 * Runnable tied to an ExplorerHomeFragment whose run method performs no work.
 */
package com.renritor.android.fragment;

class ExplorerHomeEmptyTask implements Runnable {
    
	final ExplorerHomeFragment fragment;
	 
	ExplorerHomeEmptyTask(ExplorerHomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		
	}

}
