/*
 * Parcelable creator that rebuilds GroupBuyGoods objects from a Parcel, with both interface
 * methods handing off to typed helpers.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupBuyGoodsCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readGroupBuyGoods(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createGroupBuyGoodsArray(size);
	}

	public GroupBuyGoods readGroupBuyGoods(Parcel in) {
		GroupBuyGoods g=new GroupBuyGoods();
		// The fixed order is id as a long, name, two long times, the image, three float prices,
		// the nested Shop parcelable and then the int user count.
		g.id=in.readLong();
		g.name=in.readString();
		g.tg_start_time=in.readLong();
		g.tg_end_time=in.readLong();
		g.goods_image=in.readString();
		g.price=in.readFloat();
		g.new_price1=in.readFloat();
		g.new_price2=in.readFloat();
		g.shop=in.readParcelable(Shop.class.getClassLoader());
		g.tg_user_count=in.readInt();
		return g;
	}

	public GroupBuyGoods[] createGroupBuyGoodsArray(int size) {
		return new GroupBuyGoods[size];
	}

}
