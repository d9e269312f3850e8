/*
 * Turns activity records from server JSON into UnoficialActivityData objects. It can read a single
 * object, an activity object paired with a second object holding the account and per-user data, or
 * an array of single objects. Integer and long fields go through optInt and optLong, so missing or
 * unparsable values become 0. The three float scores are read as strings and parsed only when they
 * are not "null", empty or "(null)". A malformed number throws, and the catch turns the whole
 * result into null rather than returning a half-filled object.
 */
package com.renritor.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnoficialActivityData implements Serializable {
	private static final long serialVersionUID = -8861130418401273870L;
	public int id;
	public int ac_ids;
	public float ac_avg_score;
	public int ac_sum_money;
	public int ac_sum_count;
	public String wx_avatar_img;
	public String weixin_name;
	public int zu_ws_uid;
	public long start_time;
	public long full_time;
	public int total_money;
	public int hongbao_num;
	public int add_ws_count;
	public long online_time;
	public String ws_nick_name;
	public int is_over;
	public int is_for_me;
	public int is_copy;
	public int screen_count;
	/**
	 * Starts empty, so a record whose screen_list is missing or empty keeps an empty list, never
	 * null.
	 */
	public List<String> screen_list = new ArrayList<String>();
	public float avg_score;
	public float my_score;

	/**
	 * Returns null for null input. Example: "avg_score":"4.5" gives 4.5f; a JSON null reads as
	 * "null" through optString and leaves 0; "avg_score":"n/a" makes Float.parseFloat throw, and
	 * the method then returns null.
	 */
	public static UnoficialActivityData fromJson(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		UnoficialActivityData data = new UnoficialActivityData();
		try {
			data.id = jsonObject.optInt("id");
			data.ac_ids = jsonObject.optInt("ac_ids");
			data.total_money = jsonObject.optInt("total_money");
			data.hongbao_num = jsonObject.optInt("hongbao_num");
			data.add_ws_count = jsonObject.optInt("add_ws_count");
			data.online_time = jsonObject.optLong("online_time");
			data.start_time = jsonObject.optLong("start_time");
			data.full_time = jsonObject.optLong("full_time");
			data.ws_nick_name = jsonObject.optString("ws_nick_name");
			data.is_over = jsonObject.optInt("is_over");
			data.is_copy = jsonObject.optInt("is_copy");
			data.is_for_me = jsonObject.optInt("is_for_me");
			data.screen_count = jsonObject.optInt("screen_count");
			if (!jsonObject.optString("avg_score").equals("null")
					&& !jsonObject.optString("avg_score").equals("")) {
				if (!jsonObject.optString("avg_score").equals("(null)")) {
					data.avg_score = Float.parseFloat(jsonObject
							.optString("avg_score"));
				}
			}
			data.zu_ws_uid = jsonObject.optInt("zu_ws_uid");
			data.wx_avatar_img = jsonObject.optString("wx_avatar_img");
			data.weixin_name = jsonObject.optString("weixin_name");
			if (!jsonObject.optString("ac_avg_score").equals("null")
					&& !jsonObject.optString("ac_avg_score").equals("")) {
				if (!jsonObject.optString("ac_avg_score").equals("(null)")) {
					data.ac_avg_score = Float.parseFloat(jsonObject
							.optString("ac_avg_score"));
				}
			}
			data.ac_sum_money = jsonObject.optInt("ac_sum_money");
			data.ac_sum_count = jsonObject.optInt("ac_sum_count");
			// "screen_list": [],
			JSONArray array = jsonObject.optJSONArray("screen_list");
			if (array != null && array.length() != 0) {
				for (int i = 0; i < array.length(); i++) {
					data.screen_list.add(array.optString(i));
				}
			}

			if (!jsonObject.optString("my_score").equals("null")
					&& !jsonObject.optString("my_score").equals("")) {
				if (!jsonObject.optString("my_score").equals("(null)")) {
					data.my_score = Float.parseFloat(jsonObject
							.optString("my_score"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
	
	/**
	 * Fills the activity fields from jsonObject, then takes avatar, name and account totals from
	 * the "ws_data" object inside secondObect, and my_score and screen_list from secondObect
	 * itself. A null secondObect or a missing "ws_data" causes a NullPointerException, which the
	 * catch turns into a null result.
	 */
	public static UnoficialActivityData fromJson(JSONObject jsonObject , JSONObject secondObect) {
		if (jsonObject == null) {
			return null;
		}
		UnoficialActivityData data = new UnoficialActivityData();
		JSONObject Object = null;
		try {
			data.id = jsonObject.optInt("id");
			data.ac_ids = jsonObject.optInt("ac_ids");
			data.total_money = jsonObject.optInt("total_money");
			data.hongbao_num = jsonObject.optInt("hongbao_num");
			data.add_ws_count = jsonObject.optInt("add_ws_count");
			data.online_time = jsonObject.optLong("online_time");
			data.start_time = jsonObject.optLong("start_time");
			data.full_time = jsonObject.optLong("full_time");
			data.ws_nick_name = jsonObject.optString("ws_nick_name");
			data.is_over = jsonObject.optInt("is_over");
			data.is_copy = jsonObject.optInt("is_copy");
			data.is_for_me = jsonObject.optInt("is_for_me");
			data.screen_count = jsonObject.optInt("screen_count");
			if (!jsonObject.optString("avg_score").equals("null")
					&& !jsonObject.optString("avg_score").equals("")) {
				if (!jsonObject.optString("avg_score").equals("(null)")) {
					data.avg_score = Float.parseFloat(jsonObject
							.optString("avg_score"));
				}
			}
			data.zu_ws_uid = jsonObject.optInt("zu_ws_uid");
			Object = secondObect.optJSONObject("ws_data");
			data.wx_avatar_img = Object.optString("wx_avatar_img");
			data.weixin_name = Object.optString("weixin_name");
			if (!Object.optString("ac_avg_score").equals("null")
					&& !Object.optString("ac_avg_score").equals("")) {
				if (!Object.optString("ac_avg_score").equals("(null)")) {
					data.ac_avg_score = Float.parseFloat(Object
							.optString("ac_avg_score"));
				}
			}
			data.ac_sum_money = Object.optInt("ac_sum_money");
			data.ac_sum_count = Object.optInt("ac_sum_count");

			if (!secondObect.optString("my_score").equals("null")
					&& !secondObect.optString("my_score").equals("")) {
				if (!secondObect.optString("my_score").equals("(null)")) {
					data.my_score = Float.parseFloat(secondObect
							.optString("my_score"));
				}
			}
			// "screen_list": [],
			JSONArray array = secondObect.optJSONArray("screen_list");
			// Prints to standard output, not the Android log; a missing array is reported as 0.
			System.out.println("array.length()  = " + (array == null ? 0 : array.length()));
			if (array != null && array.length() != 0) {
				for (int i = 0; i < array.length(); i++) {
					data.screen_list.add(array.optString(i));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Returns a raw list of UnoficialActivityData, and a null array gives an empty list. Entries
	 * that are not objects, or whose parse fails, are left out, so the list can be shorter than
	 * the array: three entries where one has a bad score give two items.
	 */
	public static List fromJSONArray(JSONArray jsonArray) {
		List data = null;
		if (jsonArray == null) {
			data = new ArrayList();
		} else {
			int length = jsonArray.length();
			data = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				UnoficialActivityData d = fromJson(jsonArray.optJSONObject(i));
				if (d != null) {
					data.add(d);
				}
			}
		}
		return data;
	}

}
