/*
 * Supplies the ExplorerHomeFragment's tab pager. Pages come from the fragment's pages array, each
 * title comes from the string resource at the same index in tabColors, and every tab reports icon
 * id 0.
 */
package com.renritor.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renritor.android.view.PagerSlidingTabStrip;

class ExplorerHomePagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TitleIconProvider {
	
	private final ExplorerHomeFragment fragment;
	
	public ExplorerHomePagerAdapter(ExplorerHomeFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public int getTitleIconResId(int position) {
		return 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// tabColors is read here as string resource ids and must have an entry for every page,
		// because both arrays share the same position.
		return fragment.getString(ExplorerHomeFragment.tabColors[position]);
	}

	@Override
	public Fragment getItem(int i) {
		return fragment.pages[i];
	}

	@Override
	public int getCount() {
		return fragment.pages.length;
	}
	
}
