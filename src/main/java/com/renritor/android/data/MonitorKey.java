/*
 * Holds one keyword-monitor entry, filled from a JSON object and written to a Parcel field by
 * field. fromJSONArray maps each object of an array through fromJSON, and reading from a Parcel
 * goes through MonitorKeyCreator.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitorKey implements Parcelable , Serializable{
    public static final Creator CREATOR = new MonitorKeyCreator();

	private static final long serialVersionUID = -408774752581804457L;
	public long id;//订阅id
	public long kwId;//关键词id
	public long uid;//用户id
	public long ctime;//创建时间
	public long frequency;
	public String name;//关键词	
	
	public long founderId;//创始人id
	public String founderName;//创始人名称
	
	public int count;//抢购数量
	
	public String firstImage;
	public String firstIntro;
	
	/**
	 * JSON keys differ from field names, such as monitor_id for id and purchasingCount for count;
	 * missing keys give 0 or an empty string through the opt methods, and a null object gives
	 * null.
	 */
	public static MonitorKey fromJSON(JSONObject json){
		
		if(json == null){
			return null;
		}
		
		MonitorKey key = new MonitorKey();
		key.id = json.optLong("monitor_id");
		key.kwId = json.optLong("keyword_id");
		key.uid = json.optLong("uid");
		key.ctime = json.optLong("ctime");
		key.frequency = json.optLong("frequency");
		key.name = json.optString("name");
		key.founderId = json.optLong("founder_id");
		key.founderName = json.optString("founder_name");
		key.count = json.optInt("purchasingCount");
		key.firstImage = json.optString("first_image");
		key.firstIntro = json.optString("first_intro");
		return key;
	}
	
	/**
	 * A null array gives an empty list, and entries that are not JSON objects turn into null and
	 * are skipped.
	 */
	public static List fromJSONArray(JSONArray array){
		
		List list = new ArrayList();
		
		if(array == null){
			return list;
		}
		
		int count = array.length();
		
		for(int i = 0;i < count;i++){
			JSONObject item = array.optJSONObject(i);
			MonitorKey key = MonitorKey.fromJSON(item);
			
			if(key != null){
				list.add(key);
			}
		}
		
		return list;
		
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes eleven values in a fixed order, count as int and the rest as long or String; whatever
	 * reads the parcel must read them in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(kwId);
		dest.writeLong(uid);
		dest.writeLong(ctime);
		dest.writeLong(frequency);
		dest.writeString(name);
		dest.writeLong(founderId);
		dest.writeString(founderName);
		dest.writeInt(count);
		dest.writeString(firstImage);
		dest.writeString(firstIntro);
	}
	
	
	
}
