/*
 * Parcelable creator for IndexTag. The untyped interface methods forward to createArray and
 * readFromParcel.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class IndexTagCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel){ return readFromParcel(parcel); } public Object[] newArray(int size){ return createArray(size); }

    public IndexTag[] createArray(int size) { return new IndexTag[size]; }

    public IndexTag readFromParcel(Parcel parcel) {
        IndexTag tag = new IndexTag();
        // Reads an int, four strings, then two ints. The parcel must have been written in exactly
        // this sequence of types, or every later field is misread.
        tag.tag_id = parcel.readInt();
        tag.tag_name = parcel.readString();
        tag.tag_desc = parcel.readString();
        tag.icon_url = parcel.readString();
        tag.short_title = parcel.readString();
        tag.goods_count = parcel.readInt();
        tag.has_child = parcel.readInt();
        return tag;
    }
}
