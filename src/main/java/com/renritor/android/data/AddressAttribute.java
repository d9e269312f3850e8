/*
 * Holds one delivery address taken from a server JSON object. fromJSONArray maps each element
 * through fromJson, returning an empty list for a null array and skipping elements that are not
 * objects.
 */
package com.renritor.android.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressAttribute {
	
	public static List fromJSONArray(JSONArray array){
		List list = null;
		if(array == null){
			list = new ArrayList();
			return list;
		}
		
		int length = array.length();
		list = new ArrayList(length);
		for (int i = 0; i < length; i++) {
			AddressAttribute attr = AddressAttribute.fromJson(array.optJSONObject(i));
			if (attr != null)
				list.add(attr);
		}
		return list;
	}
	
	public static AddressAttribute fromJson(JSONObject json) {
		if (json == null)
			return null;
		AddressAttribute attr = new AddressAttribute();
		attr.address_id = json.optString("address_id");
		// user_id arrives as a string; a missing key gives "", and Long.parseLong then throws
		// NumberFormatException out of fromJson and fromJSONArray.
		attr.user_id = Long.parseLong(json.optString("user_id"));
		attr.phonenumber = json.optString("phone_number");
		attr.qq_number = json.optString("qq_number");
		attr.area = json.optString("area");
		attr.street = json.optString("street");
		attr.name = json.optString("name");
		attr.postmail = json.optString("postmail");
		return attr;
	}
	
	
	
	public long user_id;
	public String phonenumber;
	public String qq_number; // QQ
	public String area; // 地区
	public String street; // 街道
	public String name;
	public String postmail;
	/**
	 * address_id stays a string and is the key that AddressHelper sends to the server and matches
	 * on.
	 */
	public String address_id;

}
