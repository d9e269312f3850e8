/*
 * Parcelable creator that rebuilds DividerItem section headers from a Parcel and allocates
 * DividerItem arrays of a given size.
 */
package com.renritor.android.fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class SubscribeHeaderItemCreator implements Parcelable.Creator
{
    @Override
    public DividerItem createFromParcel (Parcel source)
    {
        return readFromParcel (source);
    }

    @Override
    public DividerItem[] newArray (int size)
    {
        return createArray (size);
    }
    
    public DividerItem[] createArray(int size) 
    {
        return new DividerItem[size];
    }
    
    public DividerItem readFromParcel(Parcel source) 
    {
        // Fields are read in the fixed order index, title, color, sortOrder, count, subtitle; the
        // writing side must use the same order or values land in the wrong fields. iconResId is
        // not restored here.
        DividerItem item = new DividerItem();
        item.index = source.readInt();
        item.title = source.readString();
        item.color = source.readInt();
        item.sortOrder = source.readInt();
        item.count = source.readInt();
        item.subtitle = source.readString();
        return item;
    }
}
