/*
 * Moves the article fragment's picture carousel forward one page per message, wrapping back to the
 * first. It then schedules the next tick three seconds later, which keeps the loop going.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class LoopHandler extends Handler {
	final SimpleArticleGoodsListFragment fragment;

	LoopHandler(SimpleArticleGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// With 3 pictures and page 2 showing, (2 + 1) % 3 gives page 0.
		int currentItem = (fragment.viewPager2.getCurrentItem() + 1) % fragment.loopPictures.length();// 每次增加一页
		fragment.viewPager2.setCurrentItem(currentItem);
		postDelayed(new LoopTickRunnable(fragment), 3000);// 延迟发送
	}
}
