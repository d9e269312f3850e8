/*
 * Parcelable creator for Keyword. The untyped interface methods forward to readFromParcel and
 * createArray.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KeywordCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel){ return readFromParcel(parcel); } public Object[] newArray(int size){ return createArray(size); }

    public Keyword readFromParcel(Parcel parcel) {
        Keyword keyword = new Keyword();
        // The read order is long, string, int, int, long, int, string, string, long, and it must
        // match how the parcel was written.
        keyword.keyword_id = parcel.readLong();
        keyword.keyword_name = parcel.readString();
        // isHot travels as an int, and any nonzero value reads as true.
        keyword.isHot = parcel.readInt() != 0;
        keyword.followed_num = parcel.readInt();
        keyword.create_user_id = parcel.readLong();
        keyword.valid_num = parcel.readInt();
        keyword.firstImage = parcel.readString();
        keyword.firstname = parcel.readString();
        keyword.goods_id = parcel.readLong();
        return keyword;
    }

    public Keyword[] createArray(int size) { return new Keyword[size]; }
}
