/*
 * Shop record that wraps a DataBean together with a wap_from string and a like flag. It is built
 * from JSON and passed around either by Java serialization or as a Parcelable through ShopCreator.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Shop implements Parcelable, Serializable {
	private static final long serialVersionUID = -3479160828894148018L;
	public static final Creator CREATOR = new ShopCreator();

	/**
	 * Starts as an empty DataBean, so a Shop made with new has a non-null dataBean until fromJSON
	 * replaces it.
	 */
	public DataBean dataBean = new DataBean();

	public String wap_from;

	public boolean is_like;

	public static Shop fromJSON(JSONObject jo) {
		Shop shop = null;
		if (jo == null) {
			return shop;
		}
		shop = new Shop();
		shop.dataBean = DataBean.fromJsonToShopBean(jo);
		shop.wap_from = jo.optString("wap_from");
		// Every shop parsed here starts as liked; ShopsHelper can later rewrite this flag from its
		// stored like ids.
		shop.is_like = true;
		return shop;
	}

	public static List fromJSON(JSONArray ja) {
		List list = null;
		// A null array returns null rather than an empty list.
		if (ja == null) {
			return list;
		}
		int len = ja.length();
		list = new ArrayList(len);
		Shop shop = null;
		for (int j = 0; j < len; j++) {
			shop = Shop.fromJSON(ja.optJSONObject(j));
			if (list != null) {
				list.add(shop);
			}
		}
		return list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeParcelable(dataBean, i);
		parcel.writeString(wap_from);
		// The boolean is stored as a byte, 1 for true and 0 for false; the reader must take
		// dataBean, wap_from and this byte in that order.
		parcel.writeByte((byte) (is_like ? 1 : 0));
	}
}
