/*
 * Handler for the subscribe home fragment. On message code 273 it redraws the list adapter and
 * ends the pull-to-refresh animation; any other code is ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class SubscribeHomeHandler extends Handler
{
    final SubscribeHomeFragment homeFragment;
    
    SubscribeHomeHandler(SubscribeHomeFragment fragment)
    {
        homeFragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
    	switch(msg.what)
    	{
    	case 273: 
    		homeFragment.adapter.notifyDataSetChanged();
    		homeFragment.refreshView.onRefreshComplete();
    		break;
    	}
    }
}
