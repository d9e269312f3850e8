/*
 * Parcelable creator for GroupBuyGoodsAffiliated_1, whose parceled state is an int type followed
 * by a string value.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupBuyGoodsAffiliatedCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		return readGroupBuyGoodsAffiliated(in);
	}

	@Override
	public Object[] newArray(int size) {
		return createGroupBuyGoodsAffiliatedArray(size);
	}

	public GroupBuyGoodsAffiliated_1 readGroupBuyGoodsAffiliated(Parcel in) {
		GroupBuyGoodsAffiliated_1 ga=new GroupBuyGoodsAffiliated_1();
		ga.type=in.readInt();
		ga.value=in.readString();
		return ga;
	}

	/**
	 * newArray gives a typed array of the requested length, with every slot null.
	 */
	public GroupBuyGoodsAffiliated_1[] createGroupBuyGoodsAffiliatedArray(int size) {
		return new GroupBuyGoodsAffiliated_1[size];
	}

}
