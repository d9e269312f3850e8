/*
 * Parcelable creator that rebuilds GroupBuyGoodsAffiliated_2 objects. The untyped createFromParcel
 * and newArray forward to the typed methods below.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupBuyGoodsAffiliatedCreator2 implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel){ return readFromParcel(parcel); } public Object[] newArray(int size){ return createArray(size); }

    public GroupBuyGoodsAffiliated_2 readFromParcel(Parcel parcel) {
        GroupBuyGoodsAffiliated_2 affiliated = new GroupBuyGoodsAffiliated_2();
        // Fields are read as img then nickname, and the writing side must write them in this same
        // order.
        affiliated.img = parcel.readString();
        affiliated.nickname = parcel.readString();
        return affiliated;
    }

    public GroupBuyGoodsAffiliated_2[] createArray(int size) { return new GroupBuyGoodsAffiliated_2[size]; }
}
