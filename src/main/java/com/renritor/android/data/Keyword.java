/*
 * Represents a keyword entry parsed from JSON, with its id, name, hot flag, follower and valid
 * counts, creator id and the first_image, first_name and goods_id values, and passes it by Parcel
 * or Java serialization.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Keyword implements Parcelable, Serializable {

	private static final long serialVersionUID = 549337635602289365L;
	
	// 关键词ID
	public long keyword_id;	
	
	// 关键词名字
	public String keyword_name; 
	
	// 热搜
	public boolean isHot; 
	
	// 关注人数
	public int followed_num;

	public long create_user_id;
	
	public int valid_num;
	
	public String firstImage;
	public String firstname;
	public long goods_id;
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static Keyword fromJSON(JSONObject jo) {
		if (jo == null) {
			return null;
		}
		
		Keyword keyword = new Keyword();
		keyword.keyword_id = jo.optLong("keyword_id");
		keyword.keyword_name = jo.optString("keyword_name");
		// Any nonzero is_hot counts as hot; a missing key gives 0 from optInt and so false.
		keyword.isHot = jo.optInt("is_hot") == 0 ? false : true;
		keyword.followed_num = Utils.getIntFromJsonString(jo, "followed_num");
		keyword.create_user_id = jo.optLong("create_user_id"); 
		keyword.valid_num = Utils.getIntFromJsonString(jo, "valid_num");
		keyword.firstImage = jo.optString("first_image");
		keyword.firstname = jo.optString("first_name");
		keyword.goods_id =  jo.optLong("goods_id");
		return keyword;
	}
	
	/**
	 * Returns null for a null array; a non-object element makes fromJSON return null and is left
	 * out, so the list may be shorter than the input.
	 */
	public static ArrayList fromJSONArray(JSONArray ja) {
		if (ja == null) {
			return null;
		}
		
		ArrayList array = new ArrayList(ja.length());
		for (int i = 0; i < ja.length(); i++) {
			Keyword keyword = fromJSON(ja.optJSONObject(i));
			if (keyword != null) {
				array.add(keyword);
			}
		}
		
		return array;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeLong(keyword_id);
		parcel.writeString(keyword_name);
		// The boolean goes into the Parcel as 1 or 0, and the creator must read the fields in this
		// same order.
		parcel.writeInt(isHot ? 1 : 0);
		parcel.writeInt(followed_num);
		parcel.writeLong(create_user_id);
		parcel.writeInt(valid_num);
		parcel.writeString(firstImage);
		parcel.writeString(firstname);
		parcel.writeLong(goods_id);
	}

	public static final Parcelable.Creator CREATOR = new KeywordCreator();	
}
