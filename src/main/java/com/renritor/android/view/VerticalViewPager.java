/*
 * ViewPager turned on its side. Touch coordinates are swapped before the normal horizontal
 * handling, and transformPage moves each page so the pages stack vertically.
 */
package com.renritor.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：页面纵向排列，上下滑动翻页
 */
public class VerticalViewPager extends ViewPager implements ViewPager.PageTransformer {

	/** 页面内容可否继续被拉动（到顶/到底时才翻页） */
	public interface IPullListener {
		boolean isReadyToPullDown();
		boolean isReadyToPullUp();
	}

	public VerticalViewPager(Context context) {
		super(context);
		init();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setPageTransformer(true, this);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			// Pages more than one position away are hidden.
			page.setAlpha(0);
		} else {
			page.setAlpha(1);
			// Cancels the pager's own horizontal offset, then shifts the page by its height
			// instead.
			page.setTranslationX(page.getWidth() * -position);
			page.setTranslationY(position * page.getHeight());
		}
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			// Scales across axes: in a 1080 by 1920 view, a touch at (270, 1440) becomes (810,
			// 480).
			ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
		}
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// Swapping again restores the original coordinates, since the same event may still be used
		// further.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}
