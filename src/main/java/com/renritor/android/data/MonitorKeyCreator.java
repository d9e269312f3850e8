/*
 * Parcelable creator for MonitorKey. The untyped interface methods forward to readFromParcel and
 * createArray.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class MonitorKeyCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel){ return readFromParcel(parcel); } public Object[] newArray(int size){ return createArray(size); }

    public MonitorKey readFromParcel(Parcel parcel) {
        MonitorKey key = new MonitorKey();
        // Five longs are read first, then name, founderId, founderName, an int count and two
        // strings. The parcel must have been written in exactly this order.
        key.id = parcel.readLong();
        key.kwId = parcel.readLong();
        key.uid = parcel.readLong();
        key.ctime = parcel.readLong();
        key.frequency = parcel.readLong();
        key.name = parcel.readString();
        key.founderId = parcel.readLong();
        key.founderName = parcel.readString();
        key.count = parcel.readInt();
        key.firstImage = parcel.readString();
        key.firstIntro = parcel.readString();
        return key;
    }

    public MonitorKey[] createArray(int size) { return new MonitorKey[size]; }
}
