/*
 * Groups the title, price, subtitle, image and avatar views of a RepeatGroupAdapter row with that
 * adapter.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RepeatGroupViewHolder {
    public TextView title, price, subtitle;
    public ImageView image, avatar;
    final RepeatGroupAdapter adapter;

    RepeatGroupViewHolder(RepeatGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
