/*
 * Caches the four child views of one channel row. ChannelsAdapter can then look them up once per
 * inflated row and reuse them through the row's tag.
 */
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

    /**
     * Looks each view up by id in the given row. An id the row lacks leaves its field null,
     * because findViewById returns null. The private constructor makes this the only way to create
     * a holder.
     */
    public static ChannelViewHolder bind(ViewGroup viewGroup) {
        ChannelViewHolder channelViewHolder = new ChannelViewHolder();
        channelViewHolder.avatarView = (ImageView) viewGroup.findViewById(R.id.image);
        channelViewHolder.nameView = (TextView) viewGroup.findViewById(R.id.title);
        channelViewHolder.infoView = (TextView) viewGroup.findViewById(R.id.info_view);
        channelViewHolder.followView = (ImageView) viewGroup.findViewById(R.id.follow_view);
        return channelViewHolder;
    }
}
