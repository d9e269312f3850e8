/*
 * Holds the image, text and layout views of one coupon row, so the adapter can rebind a recycled
 * row without finding its children again.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyQiangQiangQuanViewHolder {

    public ImageView coverImage;
    public ImageView logoImage;
    public ImageView arrowImage;
    public TextView titleText;
    public TextView priceText;
    public TextView countText;
    public ImageView shareImage;
    public LinearLayout container;
    public TextView descriptionText;
    public TextView dateText;
    public ImageView badgeIcon;
    public ImageView usedIcon;
    public LinearLayout itemLayout;
    public ImageView backgroundImage;
    public ImageView sideImage;

    /**
     * Adapter that owns this holder; it is set once in the constructor and never reassigned.
     */
    final MyQiangQiangQuanAdapter adapter;

    MyQiangQiangQuanViewHolder(MyQiangQiangQuanAdapter myQiangQiangQuanAdapter) {
        adapter = myQiangQiangQuanAdapter;
    }
}
