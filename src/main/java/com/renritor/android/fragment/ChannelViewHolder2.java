/*
 * Caches the image, title and intro views of one channel row so the adapter finds them once per
 * inflated row.
 */
package com.renritor.android.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;

class ChannelViewHolder2 {
    public ImageView imageView;
    public TextView titleView;
    public TextView introView;

    private ChannelViewHolder2() {
    }

    /**
     * Fields are set through findViewById on the given root; any id missing from that layout
     * leaves its field null.
     */
    public static ChannelViewHolder2 create(final ViewGroup root) {
        final ChannelViewHolder2 vh = new ChannelViewHolder2();
        vh.imageView = (ImageView) root.findViewById(R.id.imageView);
        vh.titleView = (TextView) root.findViewById(R.id.title);
        vh.introView = (TextView) root.findViewById(R.id.intro);
        return vh;
    }
}
