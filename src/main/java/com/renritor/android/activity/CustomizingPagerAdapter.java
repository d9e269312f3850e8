/*
 * Backs a ViewPager with the Fragment instances held in the activity's fragments list, so the page
 * count and order follow that list. Pages are returned as they are stored, not created here.
 */
package com.renritor.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CustomizingPagerAdapter extends FragmentPagerAdapter{
	final CustomizingActivity activity;

	public CustomizingPagerAdapter(CustomizingActivity activity,FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

	@Override
	public Fragment getItem(int pos) {
		return activity.fragments.get(pos);
	}

}
