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
	
	public Announce readAnnounce(Parcel in){
		Announce obj = new Announce();
		obj.hour = in.readInt();
		obj.title = in.readString();
		obj.start_time = in.readLong();
		obj.stop_time = in.readLong();
		obj.status = in.readByte()!=0;
		obj.activitys = in.readArrayList(Activity.class.getClassLoader());
		obj.daytime = in.readLong();
		return obj;
	}
	
	public Announce[] createAnnounceArray(int size){
		return new Announce[size];
	}

}
