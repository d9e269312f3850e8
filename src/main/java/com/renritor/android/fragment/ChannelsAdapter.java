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

    ChannelsAdapter(SubscribeChannlesFragment subscribechannlesfragment) {
        fragment = subscribechannlesfragment;
    }

    public Object getItem(int i) {
        return getChannel(i);
    }

    public int getCount() {
        return fragment.channels == null ? 0 : fragment.channels.size();
    }

    public Channel getChannel(int i) {
        return (Channel) fragment.channels.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        ChannelViewHolder channelviewholder;
        boolean flag;
        if (view == null) {
            view1 = fragment.mInflater.inflate(R.layout.item_channel_subscribe, viewgroup, false);
            channelviewholder = ChannelViewHolder.bind((ViewGroup) view1);
            view1.setTag(channelviewholder);
        } else {
            view1 = view;
            channelviewholder = (ChannelViewHolder) view.getTag();
        }
        // alternate row backgrounds
        if (i % 2 == 0)
            view1.setBackgroundResource(R.drawable.channel_row_even_bg);
        else
            view1.setBackgroundResource(R.drawable.channel_row_odd_bg);
        Channel channel = getChannel(i);
        if (Account.get().isLogined()) {
            flag = channel.isFollowed();
        } else {
            flag = false;
        }
        UniversalImageLoader.loadImage(channelviewholder.avatarView, channel.dataBean.first_image, Channel.getDefaultLoadingResId(channel.dataBean.id));
        channelviewholder.nameView.setText(channel.dataBean.name);
        NumberFormat numberformat = NumberFormat.getInstance();
        Object aobj[] = new Object[2];
        aobj[0] = numberformat.format(channel.dataBean.followed_num);
        aobj[1] = numberformat.format(channel.dataBean.valid_num);
        channelviewholder.infoView.setText(fragment.getString(R.string.explorer_item_descript, aobj));
        ImageView imageview = channelviewholder.followView;
        int i1;
        if (flag)
            i1 = R.drawable.channel_follow_on;
        else
            i1 = R.drawable.channel_follow_off;
        imageview.setImageResource(i1);
        channelviewholder.followView.setOnClickListener(new ChannelFollowClickListener(this, channel));
        return view1;
    }
}
