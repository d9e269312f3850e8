/*
 * Feeds the filter-recommend pager from the fragment's lists. selectedTags gives the page
 * fragments and their count, and tagNames gives the title at the same position.
 */
package com.renritor.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renritor.android.view.PagerSlidingTabStrip;

class FilterRecommendPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TitleIconProvider {

	private final FilterRecommendFragment fragment;
	
	public FilterRecommendPagerAdapter(FilterRecommendFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public int getTitleIconResId(int position) {
		return 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position >= 0 && position <= fragment.tagNames.size() ? fragment.tagNames.get(position) : "";
	}
	
	@Override
	public Fragment getItem(int i) {
		// Each selectedTags entry is cast to Fragment, so every entry must be one.
		return (Fragment) fragment.selectedTags.get(i);
	}

	@Override
	public int getCount() {
		return fragment.selectedTags.size();
	}

}
