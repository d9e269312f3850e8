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

    final MyQiangQiangQuanAdapter adapter;

    MyQiangQiangQuanViewHolder(MyQiangQiangQuanAdapter myQiangQiangQuanAdapter) {
        adapter = myQiangQiangQuanAdapter;
    }
}
