/*
 * While the list shows its first rows, sends a local "pull_down_tag_view" broadcast each time the
 * finger moves down more than 150 pixels past the last mark. Returning false leaves each event to
 * the view, so normal scrolling still happens.
 */
package com.renritor.android.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;

class AnnounceGoodsTouchListener implements View.OnTouchListener {
	final BaselistAnnounceGoodsListFragment fragment;
	 
	AnnounceGoodsTouchListener(BaselistAnnounceGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Holds the Y of the last press, or of the last move that sent the broadcast.
	 */
	private int lastTouchY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Intent intent;
		int y;
		switch (event.getAction()) {
	         case MotionEvent.ACTION_DOWN:
	             //将Y的值记录下来
	             lastTouchY = (int)event.getY();
	         break;
	         case MotionEvent.ACTION_MOVE:
	             // 获取当前滑动的Y值
	             if (fragment.viewMode<=1) {

	            	 y = (int)event.getY();
	                 // 向下移动超过150时发送广播
	                 if (y - lastTouchY > 150) {
	                	 System.out.println("执行onTouch");
	                	 intent = new Intent("pull_down_tag_view");
	     				 LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
	                     // Moving the mark to the current Y means another 150 pixels are needed
	                     // for the next broadcast. A drag from 100 to 260 fires once, at 260.
	                     lastTouchY = y;
	                 }
				}
	         break;
	    }
	     return false;
	}

}
