/*
 * Keeps the tab strip in step with its pager. Scroll progress is copied into the strip for
 * redrawing, and the indicator color is picked per page. Tabs are restyled when a page is
 * selected. Each callback is then passed on to any delegate listener.
 */
package com.renritor.android.view;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

//实现ViewPager.OnPageChangeListener接口 相应ViewPager的滑动状态改变（左右滑动事件）
class TabPageChangeListener implements OnPageChangeListener {
	private final PagerSlidingTabStrip strip;

	TabPageChangeListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
		strip.currentPosition = position;
		strip.positionOffset = positionOffset;
		// An offset below 0.001 counts as settled on a page; with three colors, page 4 gets color
		// index 4 % 3 = 1.
		if (strip.positionOffset < 0.001f && strip.indicatorColors != null) {
			strip.indicatorColor = strip.indicatorColors[strip.currentPosition % strip.indicatorColors.length];
		}
		// 重绘
		strip.invalidate();
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrolled(position,positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Once scrolling stops, the strip is scrolled to the pager's current tab with zero
			// extra offset.
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageSelected(int position) {
		strip.updateTabStyles();
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageSelected(position);
		}
	}

}
