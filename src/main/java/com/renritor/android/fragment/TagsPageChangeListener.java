/*
 * Keeps the highlighted text in the tag grid in step with the tags view pager. On each page
 * selection it resets the colour of the previously selected cell, treating a selectedIndex of -1
 * as cell 0. It then colours the new page's cell and records the new index. Scroll callbacks are
 * ignored.
 */
package com.renritor.android.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.TextView;

import com.renritor.android.R;

class TagsPageChangeListener implements OnPageChangeListener
{
    final TagsGoodsCommonFragment tagsFragment;
    
    TagsPageChangeListener(TagsGoodsCommonFragment fragment)
    {
        tagsFragment = fragment;
    }
    
    @Override
    public void onPageSelected (int arg0)
    {
        // getChildAt indexes visible children, so this relies on each tag's cell being a visible
        // child at its own position. For example, selecting page 2 from -1 resets child 0 and
        // highlights child 2.
        if (tagsFragment.selectedIndex == -1)
        {
            ((TextView)tagsFragment.gridView.getChildAt(0).findViewById(R.id.item_button)).setTextColor(tagsFragment.getResources().getColor(R.color.account_text_color));
        }
        else
        {
            ((TextView)tagsFragment.gridView.getChildAt(tagsFragment.selectedIndex).findViewById(R.id.item_button)).setTextColor(tagsFragment.getResources().getColor(R.color.account_text_color));
        }
        ((TextView)tagsFragment.gridView.getChildAt(arg0).findViewById(R.id.item_button)).setTextColor(tagsFragment.getResources().getColor(R.color.list_item_desc_text_color));
        tagsFragment.selectedIndex = arg0;
    }
    
    @Override
    public void onPageScrolled (int arg0, float arg1, int arg2) 
    {
    }
    
    @Override
    public void onPageScrollStateChanged (int arg0)
    {
    }
}
