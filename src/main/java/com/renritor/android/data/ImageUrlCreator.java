/*
 * Parcelable creator for ImageUrl. The raw interface methods delegate to createArray and
 * readFromParcel, which fill a new instance from the parcel.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageUrlCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel){ return readFromParcel(parcel); } public Object[] newArray(int size){ return createArray(size); }

    public ImageUrl[] createArray(int size) { return new ImageUrl[size]; }

    public ImageUrl readFromParcel(Parcel parcel) {
        ImageUrl url = new ImageUrl();
        // Eight strings are read in a fixed order, original through new_icon. A parcel written in
        // a different order would shift values into the wrong fields, because Parcel carries no
        // field names.
        url.original = parcel.readString();
        url.big = parcel.readString();
        url.middle = parcel.readString();
        url.small = parcel.readString();
        url.tiny = parcel.readString();
        url.fengmian = parcel.readString();
        url.grey = parcel.readString();
        url.new_icon = parcel.readString();
        return url;
    }
}
