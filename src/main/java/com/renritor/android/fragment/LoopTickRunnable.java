/*
 * Sends one empty message to the fragment's loopHandler, which moves the carousel forward one
 * page.
 */
package com.renritor.android.fragment;

class LoopTickRunnable implements Runnable {
	final SimpleArticleGoodsListFragment fragment;

	LoopTickRunnable(SimpleArticleGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loopHandler.obtainMessage().sendToTarget();
	}
}
