/*
 * ViewPager that reports a drag past either end. checkSwipeOut runs on both intercepted and direct
 * touch events and records where the gesture began. It fires the start or end callback once, when
 * the finger has moved outward from the first or last page by more than three times the touch
 * slop.
 */
package com.renritor.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 在第一页继续右滑、最后一页继续左滑时回调的 ViewPager
 */
public class SwipeOutViewPager extends ViewPager {

	public interface OnSwipeOutListener {
		public void onSwipeOutAtStart();
		public void onSwipeOutAtEnd();
	}

	private OnSwipeOutListener swipeOutListener;
	private float startX;
	private boolean swipedOut;
	private final int touchSlop;

	public SwipeOutViewPager(Context context) {
		super(context);
		// Example: a platform slop of 8 px gives a 24 px threshold.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	public SwipeOutViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
	}

	public void setOnSwipeOutListener(OnSwipeOutListener listener) {
		swipeOutListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		checkSwipeOut(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		checkSwipeOut(ev);
		return super.onTouchEvent(ev);
	}

	private void checkSwipeOut(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getX();
			// Resetting here allows one callback per gesture.
			swipedOut = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Both touch paths can see the same event, so swipedOut stops a second callback.
			if (swipedOut || swipeOutListener == null || getAdapter() == null) {
				break;
			}
			float dx = ev.getX() - startX;
			// A positive dx means a rightward drag, past the start of page 0.
			if (getCurrentItem() == 0 && dx > touchSlop) {
				swipedOut = true;
				swipeOutListener.onSwipeOutAtStart();
			} else if (getCurrentItem() == getAdapter().getCount() - 1 && dx < -touchSlop) {
				swipedOut = true;
				swipeOutListener.onSwipeOutAtEnd();
			}
			break;
		}
	}
}
