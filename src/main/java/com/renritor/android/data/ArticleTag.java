/*
 * Data model of one article channel tag with two sort orders, parsed from JSON and able to travel
 * in a Parcel. Unlike ArticleChannel, fromJSON on a null array returns null instead of an empty
 * list.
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

public class ArticleTag implements Parcelable,Serializable{

	private static final long serialVersionUID = 4622841719482074949L;

	public int channel_id;
	public String channel_name;
	public int weishang_show_sort;
	public int normal_show_sort;
	
	/**
	 * Returns null only for a null object; missing fields give an empty name or go through
	 * Utils.getIntFromJsonString.
	 */
	public static ArticleTag fromJSON(JSONObject json){
		ArticleTag tag = null;
		if(json == null)
			return tag;
		
		tag = new ArticleTag();
		tag.channel_id = Utils.getIntFromJsonString(json, "channel_id");
		tag.channel_name = json.optString("channel_name");
		tag.weishang_show_sort = Utils.getIntFromJsonString(json, "weishang_show_sort");
		tag.normal_show_sort = Utils.getIntFromJsonString(json, "normal_show_sort");
		
		return tag;
	}
	
	public static List<ArticleTag> fromJSON(JSONArray jsonArray){
		if(jsonArray == null)
			return null;
		
		int len = jsonArray.length();

		List<ArticleTag> result = new ArrayList<ArticleTag>(len);

		for(int i = 0 ; i < len ; i++){
			ArticleTag one = ArticleTag.fromJSON(jsonArray.optJSONObject(i));
			if(result != null)
				result.add(one);
		}
		
		return result;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(channel_id);
		dest.writeString(channel_name);
		dest.writeInt(weishang_show_sort);
		dest.writeInt(normal_show_sort);
	}

	/**
	 * Parcelable looks up this static field by name to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ArticleTagCreator();
}
