/*
 * Pages the unofficial red-paper fragment's child fragments, with titles taken by position from
 * the parent's parallel titles list. The two lists must stay the same length, because the count
 * comes from fragments only.
 */
package com.renritor.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class RedPaperPagerAdapter extends FragmentPagerAdapter{

    final UnoficialRedPaperFragment fragment;
    public RedPaperPagerAdapter(UnoficialRedPaperFragment fragment,FragmentManager fm){
        super(fm);
        this.fragment = fragment;
    }
    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }

    public CharSequence getPageTitle(int position){
        return (CharSequence) fragment.titles.get(position);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Reporting every page as moved makes the pager re-place all pages on
        // notifyDataSetChanged, so changes to the parent's lists show up.
        return POSITION_NONE;
    }
}
