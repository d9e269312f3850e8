/*
 * Describes one index tag parsed from JSON, with its name, description, icon, short title, goods
 * count and child flag, and passes it by Parcel or Java serialization. The array overload of
 * fromJSON runs the object overload on each element.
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

public class IndexTag implements Parcelable, Serializable {

	private static final long serialVersionUID = 4684413489412426403L;
	
	public int tag_id;
	
	public String tag_name;
	
	public String tag_desc;
	
	public String icon_url; 
	
	public String short_title; 
	
	public int goods_count;
	
	public int has_child;
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static IndexTag fromJSON(JSONObject jo) {
		if (jo == null) {
			return null;
		}
		
		IndexTag tag = new IndexTag();
		// An exception here is only printed; the tag is still returned with whatever fields were
		// set before it, so a bad entry is not dropped from lists.
		try {
			tag.tag_id = Utils.getIntFromJsonString(jo, "tag_id");
			tag.tag_name = jo.optString("tag_name");
			tag.tag_desc = jo.optString("tag_desc");
			tag.icon_url = jo.optString("icon_url");
			tag.short_title = jo.optString("short_title");
			tag.goods_count = Utils.getIntFromJsonString(jo, "goods_count");
			tag.has_child = Utils.getIntFromJsonString(jo, "has_child");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tag;
	}
	
	/**
	 * Returns null for a null array but an empty list for an empty one; elements that are not JSON
	 * objects are skipped.
	 */
	public static List fromJSON(JSONArray ja) {
		if (ja == null) {
			return null;
		}
		
		int size = ja.length();
		List newTagList = new ArrayList(size);
		
		for (int i = 0; i < size; i++) {
			IndexTag tag = fromJSON(ja.optJSONObject(i));
			if (tag != null) {
				newTagList.add(tag);
			}
		}
	
		return newTagList;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeInt(tag_id);
		parcel.writeString(tag_name);
		parcel.writeString(tag_desc);
		parcel.writeString(icon_url);
		parcel.writeString(short_title);
		parcel.writeInt(goods_count);
		parcel.writeInt(has_child);
	}

	public static final Parcelable.Creator CREATOR = new IndexTagCreator();	
}
