/*
 * Builds the list of menu entries from a server JSON array, with one WeishangMenuData per object.
 * The numeric id and sort go through Utils.getIntFromJsonString and the link fields through
 * Utils.getDecodeUrl. The other fields are stored as raw strings, and optString turns missing keys
 * into empty strings.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeishangMenuData implements Serializable {
	private static final long serialVersionUID = 6253595063910379237L;
	public int id;
	public String title;
	public String desc;
	public int sort;
	public String icon_url;
	public String sybz_url;
	public String jfyl_url;
	public String zysx_url;
	public String tzlj_url;
	/**
	 * Kept as the server's string flag; nothing in this class filters out entries by it.
	 */
	public String is_android_del;
	public String is_ios_del;
	public String create_time;
	public String update_time;
	public String ksjr_url;
	public String share_title;
	
	/**
	 * A null array gives an empty list, never null. Entries that are not JSON objects reach
	 * fromJson as null and are dropped, so an array of four items where one is a number gives
	 * three entries.
	 */
	public static List fromJSONArray(JSONArray jsonArray) {
		List data = null;
		if (jsonArray == null) {
			data = new ArrayList();
		} else {
			int length = jsonArray.length();
			data = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				WeishangMenuData d = WeishangMenuData.fromJson(jsonArray.optJSONObject(i));
				if (d != null) {
					data.add(d);
				}
			}
		}
		return data;
	}
	
	/**
	 * Returns null for null input, and the fresh object created on the first line is then
	 * discarded.
	 */
	public static WeishangMenuData fromJson(JSONObject jsonObject) {
		WeishangMenuData data = new WeishangMenuData();
		/**
		 * 					"id":"栏目ID",
							"title":"图标标题",
							"desc":"描述",
							"sort":"排序",
							"icon_url":"图标地址",
							"sybz_url":"商业帮助链接",
							"jfyl_url":"积分有礼链接",
							"zysx_url":"专有属性链接",
							"tzlj_url":"投资路径链接",
							"create_time":"创建时间",
							"update_time":"修改时间"
		 */
		if (jsonObject == null) {
			data = null;
		} else {
			data.id = Utils.getIntFromJsonString(jsonObject, "id");
			data.title = jsonObject.optString("title");
			data.desc = jsonObject.optString("desc");
			data.sort = Utils.getIntFromJsonString(jsonObject, "sort");
			data.icon_url= jsonObject.optString("icon_url");
			data.sybz_url = Utils.getDecodeUrl(jsonObject.optString("sybz_url"));
			data.jfyl_url= Utils.getDecodeUrl(jsonObject.optString("jfyl_url"));
			data.zysx_url= Utils.getDecodeUrl(jsonObject.optString("zysx_url"));
			data.tzlj_url= Utils.getDecodeUrl(jsonObject.optString("tzlj_url"));
			data.is_android_del= jsonObject.optString("is_android_del");
			data.is_ios_del= jsonObject.optString("is_ios_del");
			data.create_time= jsonObject.optString("create_time");
			data.update_time= jsonObject.optString("update_time");
			data.ksjr_url = Utils.getDecodeUrl(jsonObject.optString("ksjr_url"));
			data.share_title = jsonObject.optString("share_title");
		}
		
		return data;
	}
}
