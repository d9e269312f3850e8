/*
 * Turns one JSON tag record, or an array of them, into Tag objects and can write most fields into
 * an Android Parcel; instances are also Serializable, so the helper can cache whole lists of them
 * in files.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tag implements Parcelable, Serializable {

	private static final long serialVersionUID = 738599554215355791L;
	public int tag_id;
	public String tag_name;//标签名字
	public String pinyin;//拼音
	public String tag_desc;//标签介绍
	public int followed_num;//关注用户数
	public String icon;
	public int valid_num;//选购数
	public String tag_type;//标签类型
	public String template;
	public int is_top;//是否是置顶标签  0：不是置顶  1：是置顶
	public int is_remind;//是否是推荐标签  0：不是推荐标签  1：是推荐标签
	public int is_business;

	/**
	 * Returns null for a null object; otherwise each missing string key becomes optString's empty
	 * string, and icon is set only when an "icons" object is present.
	 */
	public static Tag fromJSON(JSONObject jobj) {

		Tag tag = null;

		if (jobj != null) {
			tag = new Tag();
			tag.tag_id = Utils.getIntFromJsonString(jobj, "tag_id");
			tag.tag_name = jobj.optString("tag_name");
			tag.pinyin = jobj.optString("pinyin");
			tag.tag_desc = jobj.optString("tag_desc");
			tag.followed_num = Utils.getIntFromJsonString(jobj, "followed_num");
			tag.valid_num = Utils.getIntFromJsonString(jobj, "valid_num");
			tag.tag_type = jobj.optString("tag_type");
			tag.template = jobj.optString("template");
			tag.is_top = Utils.getIntFromJsonString(jobj, "is_top");
			tag.is_remind = Utils.getIntFromJsonString(jobj, "is_remind");
			tag.is_business = Utils.getIntFromJsonString(jobj, "is_business");
			JSONObject iconObj = jobj.optJSONObject("icons");
			if(iconObj != null) {
				String iconUrl = iconObj.optString("android_grey_icon_url");
				// A relative icon path gets the app's base address put in front; an empty or
				// already absolute value is kept as it is.
				if(!TextUtils.isEmpty(iconUrl) && !iconUrl.startsWith("http")) {
					iconUrl = "http://app.example/" + iconUrl;
				}
				tag.icon = iconUrl;
			}
		}

		return tag;
	}

	/**
	 * Returns null for a null array; an element that is not a JSON object becomes a null entry, so
	 * callers may meet nulls in the list.
	 */
	public static List fromJSON(JSONArray arr) {
		List tagList = null;

		if (arr != null) {
			int length = arr.length();

			tagList = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				JSONObject jobj = arr.optJSONObject(i);
				Tag tag = Tag.fromJSON(jobj);

				if (tagList != null) {
					tagList.add(tag);
				}
			}
		}

		return tagList;
	}

	public static final Parcelable.Creator CREATOR = new TagCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The Parcelable creator must read values back in exactly this order and with these types, so
	 * adding, removing or reordering a write here needs the same change there.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {

		parcel.writeInt(tag_id);
		parcel.writeString(tag_name);
		parcel.writeString(pinyin);
		parcel.writeString(tag_desc);
		parcel.writeInt(followed_num);
		parcel.writeString(icon);
		parcel.writeInt(valid_num);
		parcel.writeInt(is_top);
		parcel.writeInt(is_remind);
		parcel.writeInt(is_business);
	}

}
