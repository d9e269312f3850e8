/*
 * Parcelable creator for Shop. The untyped interface methods forward to createArray and
 * readFromParcel.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ShopCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel){ return readFromParcel(parcel); } public Object[] newArray(int size){ return createArray(size); }

    public Shop[] createArray(int size) { return new Shop[size]; }

    public Shop readFromParcel(Parcel parcel) {
        Shop shop = new Shop();
        // dataBean is read as a nested Parcelable with DataBean's class loader. is_like is a byte,
        // and any nonzero value means true.
        shop.dataBean = parcel.readParcelable(DataBean.class.getClassLoader());
        shop.wap_from = parcel.readString();
        shop.is_like = parcel.readByte() != 0;
        return shop;
    }
}
