/*
 * Opens the explorer home activity at index 0 on click, using the subscribe home fragment's
 * activity, just as the entry listener does.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.activity.ExplorerHomeAcitvity;

/**
 * 点击监听
 */
class ExplorerShortcutClickListener implements View.OnClickListener
{
    final SubscribeHomeFragment homeFragment;
    
    ExplorerShortcutClickListener(SubscribeHomeFragment fragment)
    {
        this.homeFragment = fragment;
    }
	
	@Override
	public void onClick(View v)
	{
        ExplorerHomeAcitvity.startActivity(homeFragment.getActivity(), 0);
	}

}
