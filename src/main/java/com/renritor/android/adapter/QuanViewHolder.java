package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
    final QiangQiangQuanAdapter adapter;

    QuanViewHolder(QiangQiangQuanAdapter adapter) {
        this.adapter = adapter;
    }
}
