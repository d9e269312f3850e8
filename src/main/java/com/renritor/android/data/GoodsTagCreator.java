/*
 * Rebuilds GoodsTag objects from a Parcel, with createFromParcel and newArray delegating to the
 * typed helpers below.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsTagCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readGoodsTag(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createGoodsTagArray(size);
	}

	public GoodsTag[] createGoodsTagArray(int size) {
		return new GoodsTag[size];
	}

	public GoodsTag readGoodsTag(Parcel in) {
		GoodsTag tag=new GoodsTag();
		// Reads are positional: ten values arrive as an int, three strings, an int, four strings,
		// then an int, and the data must have been written in that exact order or later fields
		// come out wrong.
		tag.tag_id=in.readInt();
		tag.tag_name = in.readString();
		tag.pinyin = in.readString(); 
		tag.tag_desc = in.readString();
		tag.followed_num =in.readInt();
		tag.tag_type = in.readString();
		tag.temp_template = in.readString();
		tag.final_template = in.readString();
		tag.is_goods = in.readString();
		tag.is_business=in.readInt();
		return tag;
	}

}
