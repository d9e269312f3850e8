/*
 * Handles a tap on a channel's follow icon. With no network it shows an error hint through the
 * hosting activity and stops. Otherwise it flips the channel's followed state, swaps the icon to
 * match and sends the new state to ChannelsHelper. The local state and the icon change before the
 * subscription call is made.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.data.Account;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;
import com.renritor.android.network.NetWorkHelper;

class ChannelFollowClickListener implements android.view.View.OnClickListener {
    final ChannelsAdapter adapter;
    final Channel channel;

    ChannelFollowClickListener(ChannelsAdapter channelsAdapter, Channel channel1) {
        adapter = channelsAdapter;
        channel = channel1;
    }

    public void onClick(View view) {
        IShowHint iShowHint;
        String s;
        boolean flag;
        if (NetWorkHelper.IsHaveInternet(adapter.fragment.getActivity()) == false) {
            // The hosting activity must implement IShowHint, or this cast throws
            // ClassCastException.
            iShowHint = (IShowHint) adapter.fragment.getActivity();
            s = adapter.fragment.getActivity().getString(R.string.network_error);
            iShowHint.showHint(s);
            return;
        }
        if (!Account.get().isLogined()) {
            adapter.fragment.showLoginDialog();
        }
        if (!channel.isFollowed()) {
            flag = true;
        } else {
            flag = false;
        }
        // flag is the opposite of the current state, so a followed channel becomes unfollowed and
        // an unfollowed one becomes followed.
        channel.setStatus(flag);
        ((ImageView) view).setImageResource(flag ? R.drawable.channel_follow_on : R.drawable.channel_follow_off);
        ChannelsHelper.get(adapter.fragment.getActivity()).subscribeChannel(channel.dataBean.id, flag);
    }
}
