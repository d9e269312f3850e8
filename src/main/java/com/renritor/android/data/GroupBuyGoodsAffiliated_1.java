/*
 * Holds one typed string entry parsed from JSON, an int type and a string value, and passes it by
 * Parcel or Java serialization.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupBuyGoodsAffiliated_1 implements Parcelable, Serializable{

	private static final long serialVersionUID = -2392480150426206756L;
	public int type;
	public String value;
	
	public GroupBuyGoodsAffiliated_1() {
		
	}
	
	public static GroupBuyGoodsAffiliated_1 fromJson(JSONObject jo) {
		if (jo == null) {
			return null;
		}
		
		GroupBuyGoodsAffiliated_1 o = new GroupBuyGoodsAffiliated_1();
		try {
			// Any exception from these Utils helpers makes fromJson return null, and fromJsonArray
			// then skips that entry.
			o.type = Utils.getIntFromJsonString(jo, "type");
			o.value = Utils.getStringFromJson(jo, "value");
		}catch(Exception e) {
			return null;
		}
		
		return o;
	}
	
	/**
	 * Unlike GroupBuyGoods.fromJsonArray, this returns an empty list for a null or empty array, so
	 * the GroupBuyGoods_v2 lists filled from it are not null after parsing.
	 */
	public static List fromJsonArray(JSONArray ja) {
		List array = new ArrayList();
		if (ja == null || ja.length() == 0) {
			return array;
		}

		int size = ja.length();
		for (int i = 0; i < size; i++) {
			GroupBuyGoodsAffiliated_1 o = fromJson(ja
					.optJSONObject(i));
			if (o != null)
				array.add(o);
		}

		return array;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(type);
		parcel.writeString(value);
	}

	public static final Parcelable.Creator CREATOR = new GroupBuyGoodsAffiliatedCreator();	
}
