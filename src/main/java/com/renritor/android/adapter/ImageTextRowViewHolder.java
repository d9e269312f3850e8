/*
 * Plain holder for a row's image, text, phone, label and address views, filled once by an adapter
 * so later binds can skip view lookups.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextRowViewHolder {

    public ImageView image;
    public TextView nameText;
    public TextView countText;
    public TextView statusText;
    public TextView priceText;
    public ImageView defaultIcon;
    public TextView phoneText;
    public TextView defaultLabel;
    public TextView addressText;

    ImageTextRowViewHolder() {
    }
}
