/*
 * Posted by loadChannels, it scrolls the drawer list to the adapter's selectedPosition.
 */
package com.renritor.android.activity;

class ChannelListScrollRunnable implements Runnable{

	final ChannelListAdapter adapter;
	ChannelListScrollRunnable(ChannelListAdapter adapter) {
		this.adapter = adapter;
	}

	public void run() {
		adapter.activity.listView.setSelection(adapter.selectedPosition);
		
	}
	
}
