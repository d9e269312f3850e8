/*
 * Carries label fields between components by Parcel or Java serialization and makes independent
 * copies of itself through deepClone. It does no JSON parsing of its own.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Label implements Parcelable, Serializable {

	private static final long serialVersionUID = -2045176821139166040L;

	public int id;

	public String type;

	public String subs;

	public String data;

	public int goods_id;

	public int redDotStatus;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(type);
		parcel.writeString(subs);
		parcel.writeString(data);
		parcel.writeInt(goods_id);
		parcel.writeInt(redDotStatus);
	}

	public static final Parcelable.Creator CREATOR = new LabelCreator();

	/**
	 * Writes this object to an in-memory byte stream and reads it back, giving a new Label with
	 * equal field values; callers cast the returned Object and handle the two checked exceptions.
	 */
	public Object deepClone() throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(this);

		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		ObjectInputStream ois = new ObjectInputStream(bis);
		return ois.readObject();
	}
}
