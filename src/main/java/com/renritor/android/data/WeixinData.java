/*
 * Holds one account record parsed from JSON. It can also be passed between Android components as a
 * Parcelable or a Serializable. fromJson parses one object, and fromJsonArray and idsFromJSONArray
 * build on the same array walk. writeToParcel writes the fields in a fixed order, and CREATOR must
 * read them back in that same order.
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

public class WeixinData implements Parcelable, Serializable {
	
	private static final long serialVersionUID = 727372699072869644L;
	public long id; 
    public long channel_id;
    public long user_id;
    public String desc;
    public String weixin_id;
    public String weixin_name;
    public String wx_avatar_img;
    public int wx_status; //盈利状态 
    public String qr_code_img;
    public int qr_code_img_id;
    public int wx_avatar_img_id;
    public String ws_status_word;
    public String qq_number;
    
    /**
     * Returns null for null input or when any read throws. Otherwise it returns a record in which
     * missing string keys become "" and missing long keys become 0.
     */
    public static WeixinData fromJson(JSONObject json) {
		WeixinData wx = null;
		if(json == null){
			
		}else{
			wx = new WeixinData();
			try {
				wx.id = json.optLong("id");
				wx.channel_id = json.optLong("channel_id");
				wx.user_id = json.optLong("user_id");
				wx.desc = json.optString("desc");
				wx.weixin_id = json.optString("weixin_id");
				wx.weixin_name = json.optString("weixin_name");
				wx.wx_avatar_img = json.optString("wx_avatar_img");
				wx.wx_status = Utils.getIntFromJsonString(json, "wx_status");
				wx.qr_code_img = json.optString("qr_code_img");
				wx.qr_code_img_id = Utils.getIntFromJsonString(json, "qr_code_img_id");
				wx.wx_avatar_img_id = Utils.getIntFromJsonString(json, "wx_avatar_img_id");
				wx.ws_status_word = json.optString("ws_status_word");
				wx.qq_number = json.optString("qq_number");
			} catch (Exception e) {
				wx = null;
			}
			
		}
		return wx;
	}
    
    /**
     * Returns null, not an empty list, for a null or empty array. Entries that are not JSON
     * objects are skipped, so [{...}, 5] gives a one-item list. The list is raw-typed and holds
     * WeixinData items.
     */
    public static List fromJsonArray(JSONArray jsonArray) {
    	if (jsonArray == null || jsonArray.length() == 0) {
    		return null;
    	}
    	int length = jsonArray.length();
    	List data = new ArrayList(length);
    	for (int i = 0; i < length; i++) {
    		WeixinData item = fromJson(jsonArray.optJSONObject(i));
    		if (item != null) {
    			data.add(item);
    		}
    	}
    	return data;
    }
    
    /**
     * Only a null array gives null; an empty array gives a length-0 result. A non-object entry
     * leaves 0 at its index, so positions still line up with the input: [{"id":7}, "x"] gives [7,
     * 0].
     */
    public static int[] idsFromJSONArray(JSONArray jsonArray) {
		if (jsonArray == null) {
			return null;
		} else {
			int length = jsonArray.length();
			int[] data = new int[length];
			for (int i = 0; i < length; i++) {
				JSONObject item = jsonArray.optJSONObject(i);
				if (item != null) {
					data[i] = item.optInt("id");
				}
			}
			return data;
		}
	}
	
	//----------------for parcelable----------------//
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is fixed. user_id is written before channel_id, which is not the order
		// the fields are declared in. Any change here must be matched in the reading code behind
		// CREATOR.
		dest.writeLong(id);
		dest.writeLong(user_id);
		dest.writeLong(channel_id);
		dest.writeString(desc);
		dest.writeString(weixin_id);
		dest.writeString(weixin_name);
		dest.writeString(wx_avatar_img);
		dest.writeString(qr_code_img);
		dest.writeInt(wx_status);
		dest.writeInt(qr_code_img_id);
		dest.writeInt(wx_avatar_img_id);
		dest.writeString(ws_status_word);
		dest.writeString(qq_number);
	}
	
	public static final Parcelable.Creator CREATOR = new WeixinDataCreator();
  
}
