/*
 * Bundles the text, image and layout views of a QiangQiangQuanAdapter row in public fields that
 * code in the same package assigns and reads.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The constructor sets only the adapter reference; every view field starts null until it is
 * assigned.
 */
class QuanViewHolder {
    public TextView title;
    public TextView subtitle;
    public TextView status;
    public TextView price;
    public ImageView thumbnail;
    public ImageView icon;
    public ImageView arrow;
    public ImageView flag;
    public ImageView badge;
    public LinearLayout header;
    public LinearLayout footer;
    public TextView nameText;
    public TextView descriptionText;
    public TextView validityText;
    public ImageView badgeImage;
    public ImageView ruleImage;
    public LinearLayout couponLayout;
    public ImageView leftImage;
    public ImageView rightImage;
    public LinearLayout selectLayout;
    public ImageView selectImage;
    public TextView selectText;
    final QiangQiangQuanAdapter adapter;

    QuanViewHolder(QiangQiangQuanAdapter adapter) {
        this.adapter = adapter;
    }
}
