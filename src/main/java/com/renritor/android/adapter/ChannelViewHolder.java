/*
 * Keeps a row's TextView together with the ChannelAdaper that created the holder.
 */
package com.renritor.android.adapter;

import android.widget.TextView;

class ChannelViewHolder {
    public TextView text;
    final ChannelAdaper adapter;

    ChannelViewHolder(ChannelAdaper adapter) {
        this.adapter = adapter;
    }
}
