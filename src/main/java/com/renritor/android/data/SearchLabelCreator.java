/*
 * Rebuilds SearchLabel objects from a Parcel, with the untyped Creator methods delegating to the
 * typed helpers below.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchLabelCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel){ return readFromParcel(parcel); } public Object[] newArray(int size){ return createArray(size); }

    public SearchLabel readFromParcel(Parcel parcel) {
        SearchLabel label = new SearchLabel();
        // Parcel reads are positional, so this order must match the order the fields were written,
        // or values shift into the wrong fields.
        label.id = parcel.readInt();
        label.name = parcel.readString();
        label.is_search = parcel.readInt();
        label.image_url = parcel.readString();
        label.nums = parcel.readString();
        return label;
    }

    public SearchLabel[] createArray(int size) { return new SearchLabel[size]; }
}
