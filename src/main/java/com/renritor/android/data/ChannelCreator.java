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
	
	/**
	 * Reads dataBean, icon, parent_id and the is_like byte in written order; subs is not read from
	 * the parcel.
	 */
	public Channel readChannel(Parcel in){
		Channel channel = new Channel();
		channel.dataBean = (DataBean) in.readParcelable(DataBean.class.getClassLoader());
		channel.icon = in.readString();
		channel.parent_id = in.readInt();
		channel.is_like = in.readByte()!=0;
		return channel;
	}
	
	public Channel[] createChannelArray(int size){
		return new Channel[size];
	}

}
