/*
 * Click handler for a section header row that opens the explorer home at the header's index. A
 * negative index, such as -1, makes the tap do nothing.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.activity.ExplorerHomeAcitvity;

/**
 * 点击监听
 */
class ExplorerItemClickListener implements View.OnClickListener
{
    final DividerItem item;
    final SubscribeHomeAdapter adapter;
    
    ExplorerItemClickListener(SubscribeHomeAdapter adapter, DividerItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onClick(View v)
    {
        if (item.index >= 0)
        {
            ExplorerHomeAcitvity.startActivity(adapter.homeFragment.getActivity(), item.index);
        }
    }

}
