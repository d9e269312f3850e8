package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AnnounceCreator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel in) {
		return readAnnounce(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createAnnounceArray(size);
	}
	
	/**
	 * Fields must be read in the same order and with the same types as they were written. Status
	 * travels as a byte, and any nonzero value means true.
	 */
	public Announce readAnnounce(Parcel in){
		Announce announce = new Announce();
		announce.hour = in.readInt();
		announce.title = in.readString();
		announce.start_time = in.readLong();
		announce.stop_time = in.readLong();
		announce.status = in.readByte()!=0;
		announce.activitys = in.readArrayList(Activity.class.getClassLoader());
		announce.daytime = in.readLong();
		return announce;
	}
	
	public Announce[] createAnnounceArray(int size){
		return new Announce[size];
	}

}
