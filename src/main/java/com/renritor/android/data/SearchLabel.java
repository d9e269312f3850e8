/*
 * Holds one search label (id, name, search flag, image URL and count as text), builds instances
 * from org.json data, and lets them travel between Android components through Parcel or Java
 * serialization.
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

public class SearchLabel implements Parcelable, Serializable {
	private static final long serialVersionUID = 2974265612213209087L;
	public int id;
	public String name;
	public int is_search;

	public String image_url;
	public String nums;

	/**
	 * A null object yields null. Missing keys give "" for the strings and 0 for is_search.
	 */
	public static SearchLabel fromJson(JSONObject jo) {
		SearchLabel label = null;
		if (jo == null) {
			return label;
		}
		label = new SearchLabel();
		label.id = Utils.getIntFromJsonString(jo, "id");
		label.name = jo.optString("name");
		label.is_search = jo.optInt("is_search");
		label.image_url = jo.optString("image_url");
		label.nums = jo.optString("nums");
		return label;
	}

	/**
	 * Never returns null. A null array gives an empty list, and non-object entries are skipped
	 * because optJSONObject returns null for them.
	 */
	public static List fromJSONArray(JSONArray ja) {
		List list = null;
		if (ja == null) {
			list = new ArrayList();
		} else {
			int len = ja.length();
			list = new ArrayList(len);
			SearchLabel label = null;
			for (int j = 0; j < len; j++) {
				label = SearchLabel
						.fromJson(ja.optJSONObject(j));
				if (label != null) {
					list.add(label);
				}
			}
		}
		return list;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order fixes the parcel layout (int, string, int, string, string), and a reader must
	 * consume the fields in this same order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(id);
		parcel.writeString(name);
		parcel.writeInt(is_search);
		parcel.writeString(image_url);
		parcel.writeString(nums);
	}

	public static final Creator CREATOR = new SearchLabelCreator();
}
