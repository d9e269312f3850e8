/*
 * Every 60 seconds, redraws the home announce adapter and reposts itself on the fragment's
 * handler. It then reloads the announces when the adapter's currentIndex no longer matches the one
 * held by AnnouncesHelper.
 */
package com.renritor.android.fragment;

import com.renritor.android.data.AnnouncesHelper;

class AnnounceHomeRefreshTask implements Runnable {
	
	final AnnounceHomeFragment fragment;
	
	 AnnounceHomeRefreshTask(AnnounceHomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.adapter.notifyDataSetChanged();
		fragment.handler.postDelayed(this, 60000);
		
		if (fragment.adapter.currentIndex != AnnouncesHelper.get().getCurrentIndex()) {
			fragment.adapter.reloadAnnounces();
		}
	}

}
