/*
 * Rebuilds WeixinData objects from a Parcel; createFromParcel and newArray delegate to
 * readWeixinData and newWeixinDataArray, which read thirteen fields in a fixed order.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class WeixinDataCreator implements Parcelable.Creator<WeixinData>
{

	@Override
	public WeixinData createFromParcel(Parcel parcel)
	{
		return readWeixinData(parcel);
	}

	@Override
	public WeixinData[] newArray(int size)
	{
		return newWeixinDataArray(size);
	}

	public WeixinData[] newWeixinDataArray(int size)
	{
		return new WeixinData[size];
	}

	public WeixinData readWeixinData(Parcel parcel)
	{
		WeixinData weixinData = new WeixinData();
		// The first three ids are longs while the two image ids are ints; reading a long where an
		// int was written would consume extra bytes and misalign every following field.
		weixinData.id = parcel.readLong();
		weixinData.user_id = parcel.readLong();
		weixinData.channel_id = parcel.readLong();
		weixinData.desc = parcel.readString();
		weixinData.weixin_id = parcel.readString();
		weixinData.weixin_name = parcel.readString();
		weixinData.wx_avatar_img = parcel.readString();
		weixinData.qr_code_img = parcel.readString();
		weixinData.wx_status = parcel.readInt();
		weixinData.qr_code_img_id = parcel.readInt();
		weixinData.wx_avatar_img_id = parcel.readInt();
		weixinData.ws_status_word = parcel.readString();
		weixinData.qq_number = parcel.readString();
		return weixinData;
	}

}
