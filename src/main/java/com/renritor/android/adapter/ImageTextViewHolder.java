/*
 * Plain holder for an item's image and text views, including title, points, number and old price,
 * kept for reuse across binds.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextViewHolder {

    public ImageView image;
    public TextView nameText;
    public TextView countText;
    public TextView statusText;
    public TextView priceText;
    public TextView title;
    public TextView points;
    public TextView number;
    public TextView oldPrice;

    ImageTextViewHolder() {
    }
}
