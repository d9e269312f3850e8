package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AttentionGoodsCreator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel in) {
		return readAttentionGoods(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createAttentionGoodsArray(size);
	}
	
	public AttentionGoods readAttentionGoods(Parcel in){
		AttentionGoods obj = new AttentionGoods();
		obj.goods = in.readParcelable(Goods.class.getClassLoader());
		obj.up_or_down_flag = in.readInt();
		obj.up_or_down_price = in.readFloat();
		obj.ding_price = in.readFloat();
		in.readList(obj.curve, String.class.getClassLoader());
		in.readList(obj.curve_word, String.class.getClassLoader());
		obj.ding = in.readString();
		return obj;
	}
	
	public AttentionGoods[] createAttentionGoodsArray(int size){
		return new AttentionGoods[size];
	}

}
