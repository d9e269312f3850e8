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
	
	/**
	 * Reads must follow the written order exactly: goods, flag, two floats, two lists, then ding.
	 */
	public AttentionGoods readAttentionGoods(Parcel in){
		AttentionGoods attentionGoods = new AttentionGoods();
		attentionGoods.goods = in.readParcelable(Goods.class.getClassLoader());
		attentionGoods.up_or_down_flag = in.readInt();
		attentionGoods.up_or_down_price = in.readFloat();
		attentionGoods.ding_price = in.readFloat();
		// readList fills an existing list, so curve and curve_word must already be non-null lists
		// on a new AttentionGoods.
		in.readList(attentionGoods.curve, String.class.getClassLoader());
		in.readList(attentionGoods.curve_word, String.class.getClassLoader());
		attentionGoods.ding = in.readString();
		return attentionGoods;
	}
	
	public AttentionGoods[] createAttentionGoodsArray(int size){
		return new AttentionGoods[size];
	}

}
