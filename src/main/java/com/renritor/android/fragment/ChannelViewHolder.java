package com.renritor.android.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {
    public ImageView avatarView;
    public ImageView followView;
    public TextView infoView;
    public TextView nameView;

    private ChannelViewHolder() {
    }

    public static ChannelViewHolder bind(ViewGroup viewgroup) {
        ChannelViewHolder channelviewholder = new ChannelViewHolder();
        channelviewholder.avatarView = (ImageView) viewgroup.findViewById(2131558495);
        channelviewholder.nameView = (TextView) viewgroup.findViewById(2131558499);
        channelviewholder.infoView = (TextView) viewgroup.findViewById(2131559449);
        channelviewholder.followView = (ImageView) viewgroup.findViewById(2131559450);
        return channelviewholder;
    }
}
