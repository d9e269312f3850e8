/*
 * Turns refresh JSON into items, each pairing a User built from uid and uname with a channel
 * string and new and today counts.
 */
package com.renritor.android.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefreashItem {
	public User user;
	public String channels;
	public int newCount;
	public int todayCount;
	
	public static RefreashItem fromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		
		RefreashItem item = new RefreashItem();
		
		
		User user = new User();
		// Each user built here gets utype 1, whatever the JSON contains.
		user.utype = 1;
		user.id = json.optLong("uid");
		user.name = json.optString("uname");
		item.user = user;
		item.channels = json.optString("channel_str");
		item.newCount=json.optInt("new_count");
		item.todayCount = json.optInt("today_count");
		return item;
	}
	
	public static List<RefreashItem> fromJSON(JSONArray array) {
		// Null input gives null but an empty array gives an empty list, and null items from
		// non-object entries are skipped.
		if (array == null) {
			return null;
		}
		int size = array.length();
		List<RefreashItem> items = new ArrayList<RefreashItem>(size);
		for (int i=0; i<size; i++) {
			RefreashItem item = fromJSON(array.optJSONObject(i));
			if (item != null) {
				items.add(item);
			}
		}
		
		return items;
	}
}
