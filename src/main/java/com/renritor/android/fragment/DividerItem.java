/*
 * writeToParcel writes six fields in a fixed order (index, title, color, sortOrder, count,
 * subtitle), which SubscribeHeaderItemCreator must read back in the same order.
 */
package com.renritor.android.fragment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订阅首页的分组头：关键词、频道、商城
 */
public class DividerItem implements Parcelable
{
    public static final Creator CREATOR = new SubscribeHeaderItemCreator();

    /**
     * Stays -1 until a position is assigned.
     */
    public int index = -1;
    public String title;
    public int color;
    public int sortOrder;
    public int count;
    public String subtitle;
    public int iconResId;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(index);
        dest.writeString(title);
        dest.writeInt(color);
        dest.writeInt(sortOrder);
        dest.writeInt(count);
        dest.writeString(subtitle);
    }
}
