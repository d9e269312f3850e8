package com.renritor.android.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.renritor.android.R;

class ChannelViewHolder {
    public ImageView avatarView;
    public ImageView followView;
    public TextView infoView;
    public TextView nameView;

    private ChannelViewHolder() {
    }

    public static ChannelViewHolder bind(ViewGroup viewgroup) {
        ChannelViewHolder channelviewholder = new ChannelViewHolder();
        channelviewholder.avatarView = (ImageView) viewgroup.findViewById(R.id.image);
        channelviewholder.nameView = (TextView) viewgroup.findViewById(R.id.title);
        channelviewholder.infoView = (TextView) viewgroup.findViewById(R.id.info_view);
        channelviewholder.followView = (ImageView) viewgroup.findViewById(R.id.follow_view);
        return channelviewholder;
    }
}
