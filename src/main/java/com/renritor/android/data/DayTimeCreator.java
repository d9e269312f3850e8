/*
 * Parcelable creator for DayTime, whose whole parceled state is one int passed straight to its
 * constructor.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DayTimeCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readDayTime(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createDayTimeArray(size);
	}

	public DayTime[] createDayTimeArray(int size) {
		return new DayTime[size];
	}

	public DayTime readDayTime(Parcel in) {
		return new DayTime(in.readInt());
	}

}
