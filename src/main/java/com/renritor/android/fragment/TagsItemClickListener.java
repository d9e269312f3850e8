/*
 * Grid item click handler that moves the tags fragment's view pager to the tapped position.
 * Entries whose tab title is empty are skipped.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

class TagsItemClickListener implements AdapterView.OnItemClickListener
{
    final TagsGoodsCommonFragment tagsFragment;
    
    TagsItemClickListener(TagsGoodsCommonFragment fragment)
    {
        tagsFragment = fragment;
    }

    @Override
    public void onItemClick (AdapterView parent, View v, int position, long id)
    {
        if (tagsFragment.tabTitles.get(position).equals(""))
        {
            return;
        }
        tagsFragment.viewPager.setCurrentItem(position);
    }

}
