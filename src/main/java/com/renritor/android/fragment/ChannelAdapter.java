/*
 * Supplies the channel list to a list view, reading the channels, the inflater and the layout from
 * the owning fragment. Each row shows a channel's image, name and intro on a background that
 * alternates between rows.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renritor.android.R;
import com.renritor.android.data.Channel;
import com.renritor.android.network.UniversalImageLoader;

class ChannelAdapter extends BaseAdapter {
    final TopChannelsFragment fragment;

    ChannelAdapter(TopChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public int getCount() {
        // A null channel list counts as empty, so the view shows no rows instead of failing before
        // data has loaded.
        return fragment.channels == null ? 0 : fragment.channels.size();
    }

    public Channel getChannel(final int position) {
        // The fragment's list is untyped, so each element is cast; an element that is not a
        // Channel throws ClassCastException.
        return (Channel) fragment.channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ChannelViewHolder2 holder = null;
        // New rows are inflated once and keep their holder in the view tag; recycled rows get the
        // holder back from the tag instead of looking up the child views again.
        if (convertView == null) {
            view = fragment.inflater.inflate(R.layout.tag_item, parent, false);
            holder = ChannelViewHolder2.create((ViewGroup) view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChannelViewHolder2) view.getTag();
        }
        // Even positions get the bg4 drawable and odd ones bg5, so rows 0, 2 and 4 share one look
        // and rows 1 and 3 the other.
        view.setBackgroundResource(position % 2 == 0 ? R.drawable.roundcorner_textview_bg4 : R.drawable.roundcorner_textview_bg5);

        final Channel channel = getChannel(position);

        // The channel's icon resource is handed to the loader together with the image URL, to show
        // when no remote image is displayed.
        UniversalImageLoader.loadImage(holder.imageView, channel.dataBean.first_image, channel.getIconResId());
        holder.titleView.setText(channel.dataBean.name);
        holder.introView.setText(channel.dataBean.intro);

        return view;
    }
}
