/*
 * Builds applicant entries from JSON and writes them to a Parcel; fromJsonArray maps each array
 * element through fromJson.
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

/** 团购的申请人：头像与昵称 */
public class GroupBuyGoodsAffiliated_2 implements Parcelable, Serializable{

	private static final long serialVersionUID = 1L;
	public String img;
	public String nickname;
	
	public GroupBuyGoodsAffiliated_2() {
		
	}
	
	/**
	 * Returns null for a null object, which lets fromJsonArray skip it; each field is read through
	 * Utils.getStringFromJson.
	 */
	public static GroupBuyGoodsAffiliated_2 fromJson(JSONObject jo) {
		if (jo == null) {
			return null;
		}
		
		GroupBuyGoodsAffiliated_2 o = new GroupBuyGoodsAffiliated_2();
		o.img = Utils.getStringFromJson(jo, "img");
		o.nickname = Utils.getStringFromJson(jo, "nickname");
		return o;
	}
	
	public static List fromJsonArray(JSONArray ja) {
		List array = new ArrayList();
		// A null or empty array gives an empty list, never null; elements that are not JSON
		// objects become null in optJSONObject and are dropped.
		if (ja == null || ja.length() == 0) {
			return array;
		}

		int size = ja.length();
		for (int i = 0; i < size; i++) {
			GroupBuyGoodsAffiliated_2 o = fromJson(ja.optJSONObject(i));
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
		// img is written before nickname, and the Parcel reader must take them in that order.
		parcel.writeString(img);
		parcel.writeString(nickname);
	}

	public static final Parcelable.Creator CREATOR = new GroupBuyGoodsAffiliatedCreator2();	
}
