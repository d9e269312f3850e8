/*
 * Holds a set of image URLs and reads them from JSON in three layouts, generic sizes, account
 * avatar sizes and channel icons, plus Parcel and Java serialization. Each from factory fills only
 * the fields of its own layout and leaves the rest null.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUrl implements Parcelable, Serializable {

	private static final long serialVersionUID = 268206938607821086L;
	public String original;
	public String big;
	public String middle;
	public String small;
	public String tiny;
	
	public String fengmian;
	public String grey;
	public String new_icon;

	public ImageUrl() {

	}

	public static ImageUrl fromJSON(JSONObject jo) {
		if (jo == null) {
			return null;
		}

		ImageUrl i = new ImageUrl();
		i.original = jo.optString("original");
		i.big = jo.optString("big");
		i.middle = jo.optString("middle");
		i.small = jo.optString("small");
		i.tiny = jo.optString("tiny");

		return i;
	}

	public static ImageUrl fromAccountJSON(JSONObject jo) {
		if (jo == null) {
			return null;
		}

		ImageUrl i = new ImageUrl();
		// avatar_100_100 feeds both original and middle.
		i.original = jo.optString("avatar_100_100");
		i.big = jo.optString("avatar_200_200");
		i.middle = jo.optString("avatar_100_100");
		i.small = jo.optString("avatar_50_50");
		i.tiny = jo.optString("avatar_30_30");
		return i;
	}

	public static ImageUrl fromChannelJSON(JSONObject jo) {
		if (jo == null) {
			return null;
		}

		ImageUrl i = new ImageUrl();
		i.fengmian = jo.optString("ios_fengmian_icon_url");
		i.grey = jo.optString("ios_grey_icon_url");
		i.new_icon = jo.optString("new_icon");
		return i;
	}

	/**
	 * Writes all eight fields; a put with a null value adds no key, so fields left unset by the
	 * factory are absent. The channel fields go under their field names, not the ios keys
	 * fromChannelJSON reads, so only the five size fields read back through fromJSON.
	 */
	public JSONObject toJSON() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("original", original);
			jo.put("big", big);
			jo.put("middle", middle);
			jo.put("small", small);
			jo.put("tiny", tiny);
			jo.put("fengmian", fengmian);
			jo.put("grey", grey);
			jo.put("new_icon", new_icon);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo;
	}

	public JSONObject toAccountJSON() {
		JSONObject jo = new JSONObject();
		try {
			// original and middle share the key avatar_100_100, so the later put of middle decides
			// the written value.
			jo.put("avatar_100_100", original);
			jo.put("avatar_200_200", big);
			jo.put("avatar_100_100", middle);
			jo.put("avatar_50_50", small);
			jo.put("avatar_30_30", tiny);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		// Writes all eight strings in field order; the creator must read them back in the same
		// order.
		parcel.writeString(original);
		parcel.writeString(big);
		parcel.writeString(middle);
		parcel.writeString(small);
		parcel.writeString(tiny);
		parcel.writeString(fengmian);
		parcel.writeString(grey);
		parcel.writeString(new_icon);
	}

	public static final Parcelable.Creator CREATOR = new ImageUrlCreator();
}
