/*
 * Parcelable creator that rebuilds DataBean objects field by field from a Parcel.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DataBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readDataBean(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createDataBeanArray(size);
	}

	public DataBean[] createDataBeanArray(int size) {
		return new DataBean[size];
	}

	public DataBean readDataBean(Parcel in) {
		DataBean db=new DataBean();
		db.id=in.readInt();
		db.name=in.readString();
		db.intro=in.readString();
		db.followed_num=in.readInt();
		// The boolean is_followed travels as one byte, and any nonzero byte reads as true.
		db.is_followed=in.readByte() != 0;
		db.chaodi_valid_num = in.readInt();
		db.valid_num = in.readInt();
		db.first_image = in.readString();
		db.first_name = in.readString();
		// icons is a nested parcelable read with ImageUrl's class loader, between first_name and
		// goods_id; the read order must match the write order exactly.
		db.icons=in.readParcelable(ImageUrl.class.getClassLoader());
		db.goods_id=in.readInt();
		return db;
	}

}
