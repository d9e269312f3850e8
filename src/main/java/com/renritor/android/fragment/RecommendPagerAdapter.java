/*
 * Pages through the fragment's fragments list with tagNames as titles, reading both lists on each
 * call, so they must stay the same length and in matching order.
 */
package com.renritor.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class RecommendPagerAdapter extends FragmentStatePagerAdapter{

    final RecommendHomeFragment fragment;

    public RecommendPagerAdapter(RecommendHomeFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int pos) {
        return (Fragment) fragment.fragments.get(pos);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) fragment.tagNames.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a reloaded
        // fragment list replaces the old pages instead of reusing them by position.
        return POSITION_NONE;
    }
}
