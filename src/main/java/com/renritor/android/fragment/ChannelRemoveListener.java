/*
 * Confirms removal of a subscribed channel from the subscribe home list. With no network it only
 * shows the no-network hint. Otherwise it removes the channel from the fragment's shared items
 * list and lowers the channel header's count. It then unsubscribes through ChannelsHelper,
 * restores the empty placeholder if nothing is left, and asks the home adapter to redraw.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.network.NetWorkHelper;

class ChannelRemoveListener implements DialogInterface.OnClickListener
{
    final SubscribeHomeItemLongClickListener outer;
    final Object item;
    final int position;
    
    ChannelRemoveListener (SubscribeHomeItemLongClickListener outer, Object item, int position)
    {
        this.outer = outer;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick (DialogInterface arg0, int arg1)
    {
        if (!NetWorkHelper.IsHaveInternet(outer.homeFragment.getActivity()))
        {
            ((IShowHint)outer.homeFragment.getActivity()).showHint(outer.homeFragment.getString(R.string.network_none));
        }
        else
        {
            outer.homeFragment.items.remove((Channel) item);
            int channelId = ((Channel) item).dataBean.id;
            // channelHeader.count tracks how many channel rows sit under that header; when it
            // drops from 1 to 0 the header row itself is taken out of the list.
            outer.homeFragment.channelHeader.count --;
            if (outer.homeFragment.channelHeader.count <= 0)
            {
                outer.homeFragment.items.remove(outer.homeFragment.channelHeader);
            }
            
            ChannelsHelper.get(outer.homeFragment.getActivity()).subscribeChannel(channelId, false);
            // This check comes after the header is removed, so a list of just [header, channel]
            // becomes empty and then holds only the placeholder.
            if (outer.homeFragment.items.size() == 0)
            {
                outer.homeFragment.items.add(outer.homeFragment.emptyPlaceholder);
            }
            outer.homeFragment.adapter.notifyDataSetChanged();
        }
    }

}
