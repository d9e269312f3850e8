package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel in) {
		return readChannel(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createChannelArray(size);
	}
	
	public Channel readChannel(Parcel in){
		Channel obj = new Channel();
		obj.dataBean = (DataBean) in.readParcelable(DataBean.class.getClassLoader());
		obj.icon = in.readString();
		obj.parent_id = in.readInt();
		obj.is_like = in.readByte()!=0;
		return obj;
	}
	
	public Channel[] createChannelArray(int size){
		return new Channel[size];
	}

}
