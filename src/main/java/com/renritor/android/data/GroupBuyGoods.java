/*
 * Maps a group-buy goods JSON object onto public fields, including a nested shop, and moves the
 * result between Android components by Parcel or between objects by Java serialization. fromJson
 * parses one object, and fromJsonArray applies it to each element and drops entries that fail.
 * idsFromJSONArray works apart from both and pulls only the integer id of each element.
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

public class GroupBuyGoods implements Parcelable, Serializable {

	private static final long serialVersionUID = 4184317445136249156L;
	public long id;
	public String name;
	public long tg_start_time;
	public long tg_end_time;
	public String goods_image;
	/**
	 * Starts as an empty Shop, so a bare constructed instance has a shop to write to the Parcel;
	 * fromJson replaces it with whatever Shop.fromJSON returns.
	 */
	public Shop shop = new Shop();
    public float price;
    public int tg_user_count;
    public float new_price1;
    public float new_price2;
    
    public GroupBuyGoods() {

	}

	/**
	 * The returned array is as long as the input; a slot whose element is not a JSON object stays
	 * 0, and optInt also gives 0 when id is absent.
	 */
	public static int[] idsFromJSONArray(JSONArray array) {
		int[] ids = null;
		if (array == null) {
			return null;
		}else {
			ids = new int[array.length()];
		}
		
		for (int i = 0; i < ids.length; i++) {
			JSONObject jo = array.optJSONObject(i);
			if (jo != null) {
				ids[i] = jo.optInt("id");
			}
		}
		
		return ids;	
	}
	
	public static GroupBuyGoods fromJson(JSONObject jo) {
		if (jo == null) {
			return null;
		}

		GroupBuyGoods o = new GroupBuyGoods();
		try {
			o.id = jo.optLong("article_id");
			o.name = jo.optString("goods_name");
			// optString gives an empty string for a missing key, which parseLong and parseFloat
			// reject, so an absent time or price ends in the catch and a null result; each time is
			// multiplied by 1000, so 1500 becomes 1500000.
			o.tg_start_time = Long.parseLong(jo.optString("tg_start_time")) * 1000L;
			o.tg_end_time = Long.parseLong(jo.optString("tg_end_time")) * 1000L;
			o.goods_image = jo.optString("goods_image");
			o.new_price1 = Float.parseFloat(jo.optString("new_price1"));
			o.new_price2 = Float.parseFloat(jo.optString("new_price2"));
			o.price = Float.parseFloat(jo.optString("price"));
			o.shop = Shop.fromJSON(jo.optJSONObject("shop"));
			o.tg_user_count = Utils.getIntFromJsonString(jo, "tg_user_count"); 
		}catch(Exception e) {
			return null;
		}

		return o;
	}

	/**
	 * Returns null, not an empty list, for a null or empty array; elements that fromJson rejects
	 * are skipped, so the list can be shorter than the input.
	 */
	public static List fromJsonArray(JSONArray ja) {
		if (ja == null || ja.length() == 0) {
			return null;
		}
		
		int size = ja.length();
		List array = new ArrayList(size);
		for (int i = 0; i < size; i++) {
			GroupBuyGoods o = fromJson(
					ja.optJSONObject(i));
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
		// The creator must read the fields back in this exact order, with shop read as a
		// Parcelable between new_price2 and tg_user_count.
		parcel.writeLong(id);
		parcel.writeString(name);
		parcel.writeLong(tg_start_time);
		parcel.writeLong(tg_end_time);
		parcel.writeString(goods_image);
		parcel.writeFloat(price);
		parcel.writeFloat(new_price1);
		parcel.writeFloat(new_price2);
		parcel.writeParcelable(shop, flags);
		parcel.writeInt(tg_user_count);
	}

	public static final Parcelable.Creator CREATOR = new GroupBuyGoodsCreator();	
}
