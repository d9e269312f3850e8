/*
 * Parcelable creator that restores a Goods object by reading its many fields from a Parcel in one
 * fixed sequence.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readGoods(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createGoodsArray(size);
	}

	public Goods readGoods(Parcel in) {
		Goods g = new Goods();
		// The sequence and the types must match the writer exactly: id and the times are longs,
		// prices are floats and counts are ints. Reading a long where an int was written misaligns
		// every field after it.
		g.id = in.readLong();
		g.name = in.readString();
		g.create_time = in.readLong();
		g.start_time = in.readLong();
		g.end_time = in.readLong();
		g.update_price_time = in.readLong();
		g.first_create_time = in.readLong();
		g.goods_image = in.readString();
		g.goods_min_image = in.readString();
		g.goods_url = in.readString();
		g.goods_new_url = in.readString();
		g.goods_short_url = in.readString();
		g.price = in.readFloat();
		g.mprice = in.readFloat();
		g.lprice = in.readFloat();
		g.market_price = in.readFloat();
		g.order_price = in.readFloat();
		g.channel_id = in.readInt();
		g.source_id = in.readString();
		g.digg_num = in.readInt();
		g.collection_num = in.readInt();
		g.radar = in.readString();
		g.radar_tip = in.readString();
		// Boolean flags such as has_wap, digg_status, collection_status, isRead and is_hot each
		// travel as one byte, and nonzero means true.
		g.has_wap = in.readByte() != 0;
		g.activity_id = in.readInt();
		g.activity_name = in.readString();
		g.digg_status = in.readByte() != 0;
		g.collection_status = in.readByte() != 0;
		g.isRead = in.readByte() != 0;
		// shop and channel are nested parcelables, each read with its own class's loader.
		g.shop = in.readParcelable(Shop.class.getClassLoader());
		g.channel = in.readParcelable(Channel.class.getClassLoader());
		g.sale_count = in.readInt();
		g.notify = in.readInt();
		g.model = in.readInt();
		g.words = in.readString();
		g.is_hot = in.readByte() != 0;
		// is_recommend and is_baoyou are read as ints, not bytes, unlike the boolean flags.
		g.is_recommend = in.readInt();
		g.is_baoyou = in.readInt();
		g.last_create_time_gid = in.readString();
		g.price_flag = in.readInt();
		g.details_words = in.readString();
		g.day_hour_hot_count = in.readInt();
		return g;
	}

	public Goods[] createGoodsArray(int size) {
		return new Goods[size];
	}

}
