/*
 * Rebuilds Activity objects from a Parcel for Android's Parcelable machinery; createFromParcel and
 * newArray only delegate to readActivity and newActivityArray. readActivity reads the id, name,
 * nested Shop and goods count in that order, which must match the order they were written in.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityCreator implements 
Parcelable.Creator<Activity> {

	@Override
	public Activity createFromParcel(Parcel source) {
		return readActivity(source);
	}

	@Override
	public Activity[] newArray(int size) {
		return newActivityArray(size);
	}

	public Activity readActivity(Parcel source) {
		Activity activity = new Activity();
		activity.activity_id = source.readInt();
		activity.activity_name = source.readString();
		activity.shop = (Shop) source.readParcelable(Shop.class.getClassLoader());
		activity.goods_num = source.readInt();
		return activity;
	}

	public Activity[] newActivityArray(int size) {
		return new Activity[size];
	}
}
