/*
 * Logs page scroll offsets and page selections of the filter-recommend pager through QLog. Scroll
 * state changes are ignored, and nothing on the fragment is changed.
 */
package com.renritor.android.fragment;

import android.support.v4.view.ViewPager;

import com.renritor.android.app.QLog;

class FilterRecommendPageChangeListener implements ViewPager.OnPageChangeListener {

	private final FilterRecommendFragment fragment;
	
	FilterRecommendPageChangeListener(FilterRecommendFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		QLog.LOGD("argo:"+arg0+",arg1:"+arg2+",arg2:"+arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		QLog.LOGD("argo:"+arg0);
	}

}
