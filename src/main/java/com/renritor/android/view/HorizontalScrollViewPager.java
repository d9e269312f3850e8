/*
 * Lets a ViewPager inside a vertically scrolling parent keep horizontal drags while giving
 * vertical drags back to the parent. dispatchTouchEvent records the down point and asks the parent
 * not to intercept. It lifts that request when the movement turns mostly vertical or the gesture
 * ends.
 */
package com.renritor.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在可纵向滚动的列表里的 ViewPager：横向拖动时不让父视图抢走事件
 */
public class HorizontalScrollViewPager extends ViewPager {

	private float downX;
	private float downY;

	public HorizontalScrollViewPager(Context context) {
		super(context);
	}

	public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Blocked from the first event so the parent cannot take the drag before its direction
			// is known.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: 5 px across and 20 px down, so the parent may take over and scroll.
			if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
