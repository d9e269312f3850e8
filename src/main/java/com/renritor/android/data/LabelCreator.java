/*
 * Parcelable creator for Label. The untyped interface methods forward to the typed readFromParcel
 * and createArray.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LabelCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel){ return readFromParcel(parcel); } public Object[] newArray(int size){ return createArray(size); }

    public Label readFromParcel(Parcel parcel) {
        Label label = new Label();
        // Reads int, three strings, then two ints. The writer must use the same order, since
        // Parcel reads positionally.
        label.id = parcel.readInt();
        label.type = parcel.readString();
        label.subs = parcel.readString();
        label.data = parcel.readString();
        label.goods_id = parcel.readInt();
        label.redDotStatus = parcel.readInt();
        return label;
    }

    public Label[] createArray(int size) { return new Label[size]; }
}
