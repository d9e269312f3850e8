/*
 * State-saving pager adapter that serves pages and titles from the tags fragment's fragments and
 * tabTitles lists, which must stay aligned by index. Because getItemPosition returns
 * POSITION_NONE, every page is dropped and rebuilt through getItem on notifyDataSetChanged, so
 * edits to the lists always show up.
 */
package com.renritor.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

class TagsPagerAdapter extends FragmentStatePagerAdapter
{
    final TagsGoodsCommonFragment tagsFragment;
    
    public TagsPagerAdapter(TagsGoodsCommonFragment fragment, FragmentManager fm)
    {
        super (fm);
        tagsFragment = fragment;
    }
    
    @Override
    public Fragment getItem (int arg0)
    {
        return (Fragment)tagsFragment.fragments.get(arg0);
    }

    @Override
    public int getCount() 
    {
        return tagsFragment.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int arg0) 
    {
        return (CharSequence) tagsFragment.tabTitles.get(arg0);
    }
    
    @Override
    public int getItemPosition(Object object) 
    {
        return PagerAdapter.POSITION_NONE;
    }
}
