/*
 * Every minute, redraws the group-buy list, sends what code 2 to dataHandler and reposts itself on
 * mmHandler, repeating until its callbacks are removed.
 */
package com.renritor.android.fragment;

class ChannelRefreshRunnable implements Runnable {
	final SimpleChannelGoodsListFragment fragment;

	ChannelRefreshRunnable(SimpleChannelGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.groupBuyAdapter.notifyDataSetChanged();
		fragment.dataHandler.sendEmptyMessage(2);
		fragment.mmHandler.postDelayed(this, 1000 * 60 * 1);
	}
}
