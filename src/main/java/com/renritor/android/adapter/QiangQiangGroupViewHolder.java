/*
 * Holds the many text, image and layout views of one group-purchase row, so the adapter can rebind
 * a recycled row directly without searching its children.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class QiangQiangGroupViewHolder {

    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconImage;
    public TextView thirdText;
    public ImageView fifthImage;
    public TextView fifthText;
    public TextView buttonText;
    public TextView detailText;
    public ImageView mainImage;
    public ImageView secondaryImage;
    public TextView priceText;
    public TextView oldPriceText;
    public TextView countText;
    public TextView hintText;
    public TextView timeText;
    public TextView stepText;
    /**
     * Passed to showJoinDialog by QiangQiangGroupItemClickListener. A layout delivered in message
     * 8 gets its click listener replaced with QiangQiangGroupHintClickListener.
     */
    public LinearLayout hintLayout;

    public TextView statusText;
    public TextView footerText;
    public TextView summaryText;
    public TextView fourthText;
    public TextView noticeText;
    public TextView sixthText;
    public TextView extraText;
    public TextView tagText;
    public TextView rankText;
    public TextView goodsText;
    public TextView remainText;

    public ImageView badgeImage;
    public RelativeLayout actionLayout;
    public RelativeLayout firstRow;
    public RelativeLayout secondRow;
    public RelativeLayout thirdRow;
    public RelativeLayout fourthRow;
    public RelativeLayout joinLayout;
    public RelativeLayout shareLayout;

    public LinearLayout bottomBar;

    /**
     * Owning adapter, set once in the constructor.
     */
    final QiangQiangGroupAdapter adapter;
    QiangQiangGroupViewHolder(QiangQiangGroupAdapter qiangQiangGroupAdapter) {
        adapter = qiangQiangGroupAdapter;
    }
}
