/*
 * Feeds SubscribeChannlesFragment's channel list to a list view, one row per entry in
 * fragment.channels. Each row shows the avatar, the name, the follower and item counts, and a
 * follow icon. Rows reuse the ChannelViewHolder kept in their tag. A tap on the icon goes to a new
 * ChannelFollowClickListener bound to that row's channel.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.data.Channel;
import com.renritor.android.network.UniversalImageLoader;

import java.text.NumberFormat;

class ChannelsAdapter extends BaseAdapter {
    final SubscribeChannlesFragment fragment;

    ChannelsAdapter(SubscribeChannlesFragment subscribeChannlesFragment) {
        fragment = subscribeChannlesFragment;
    }

    public Object getItem(int position) {
        return getChannel(position);
    }

    public int getCount() {
        // A null channel list counts as empty, so the list shows no rows before data loads.
        return fragment.channels == null ? 0 : fragment.channels.size();
    }

    /**
     * There is no bounds check, so position must be below getCount().
     */
    public Channel getChannel(int position) {
        return (Channel) fragment.channels.get(position);
    }

    public long getItemId(int position) {
        // The id is the row position itself, not the channel's id.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ChannelViewHolder holder;
        boolean followed;
        // A recycled row already holds its holder in the tag set below, so only new rows are
        // inflated and bound.
        if (convertView == null) {
            view = fragment.mInflater.inflate(R.layout.item_channel_subscribe, parent, false);
            holder = ChannelViewHolder.bind((ViewGroup) view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChannelViewHolder) convertView.getTag();
        }
        // alternate row backgrounds
        if (position % 2 == 0)
            view.setBackgroundResource(R.drawable.channel_row_even_bg);
        else
            view.setBackgroundResource(R.drawable.channel_row_odd_bg);
        Channel channel = getChannel(position);
        // Logged-out users always see the off icon, whatever state the channel has stored.
        if (Account.get().isLogined()) {
            followed = channel.isFollowed();
        } else {
            followed = false;
        }
        // The loading placeholder is chosen from the channel id, so each channel keeps the same
        // placeholder.
        UniversalImageLoader.loadImage(holder.avatarView, channel.dataBean.first_image, Channel.getDefaultLoadingResId(channel.dataBean.id));
        holder.nameView.setText(channel.dataBean.name);
        // NumberFormat applies the default locale's digit grouping, so 12345 may appear as 12,345.
        NumberFormat numberFormat = NumberFormat.getInstance();
        holder.infoView.setText(fragment.getString(R.string.explorer_item_descript, numberFormat.format(channel.dataBean.followed_num), numberFormat.format(channel.dataBean.valid_num)));
        ImageView followView = holder.followView;
        int followResId;
        if (followed)
            followResId = R.drawable.channel_follow_on;
        else
            followResId = R.drawable.channel_follow_off;
        followView.setImageResource(followResId);
        // A new listener is set on every bind, so a recycled icon acts on the channel now shown
        // rather than the one it held before.
        holder.followView.setOnClickListener(new ChannelFollowClickListener(this, channel));
        return view;
    }
}
