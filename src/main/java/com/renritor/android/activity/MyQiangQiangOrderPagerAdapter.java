/*
 * Pager adapter for the order screen that reads pages and titles straight from the activity's
 * fragments and tabTitles lists. tabTitles needs at least as many entries as fragments, and in the
 * same order.
 */
package com.renritor.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class MyQiangQiangOrderPagerAdapter extends FragmentStatePagerAdapter {
	final MyQiangQiangOrderActvity activity;

	public MyQiangQiangOrderPagerAdapter( final MyQiangQiangOrderActvity activity, FragmentManager fm ) {
		super( fm );
		this.activity = activity;
	}

	@Override
	public Fragment getItem( int position ) {
		return activity.fragments.get( position );
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public CharSequence getPageTitle( int position ) {
		return activity.tabTitles.get( position );
	}

	@Override
	public int getItemPosition( Object object ) {
		// POSITION_NONE makes notifyDataSetChanged treat each page as changed, so every page is
		// rebuilt from the current lists.
		return POSITION_NONE;
	}
}
