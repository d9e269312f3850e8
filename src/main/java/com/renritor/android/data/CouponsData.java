/*
 * Coupon record parsed from server JSON through Utils helpers, with both timestamps converted from
 * seconds to milliseconds. fromJsonArray runs each element through fromJSON and keeps each
 * non-null result.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponsData implements Serializable {
	private static final long serialVersionUID = -1017990379353450564L;
	public String cou_id;
	public long create_time;
	public String name;
	public String description;
	public String intro;
	public long end_time;
	public int buy_num;
	public int giving_num;

	/**
	 * Null JSON gives a CouponsData with default fields, not null; null comes back only when
	 * parsing throws.
	 */
	public static CouponsData fromJSON(JSONObject json) {
		CouponsData data = new CouponsData();
		try {
			if (json != null) {
				data.cou_id = Utils.getStringFromJson(json, "cou_id");
				// Converts seconds to milliseconds as a long, so a create_time of 1500 becomes
				// 1500000.
				data.create_time = Utils.getLongFromJsonString(json, "create_time") * 1000;
				data.name = Utils.getStringFromJson(json, "name");
				data.description = Utils.getStringFromJson(json, "description");
				data.intro = Utils.getStringFromJson(json, "intro");
				data.buy_num = Utils.getIntFromJsonString(json, "buy_num");
				data.giving_num = Utils.getIntFromJsonString(json, "giving_num");
				data.end_time = Utils.getLongFromJsonString(json, "end_time") * 1000;
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	public static List fromJsonArray(JSONArray jsonarr) {
		List list = new ArrayList();
		// A null or empty array gives an empty list.
		if (jsonarr == null || jsonarr.length() == 0)
			return list;
		int len = jsonarr.length();
		for (int i = 0; i < len; i++) {
			// An element that is not an object becomes null through optJSONObject. fromJSON then
			// returns an empty CouponsData, which is still added.
			CouponsData data = fromJSON(jsonarr.optJSONObject(i));
			if (data != null) {
				list.add(data);
			}
		}
		return list;
	}

	public String getCou_id() {
		return cou_id;
	}

	public void setCou_id(String cou_id) {
		this.cou_id = cou_id;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public int getBuy_num() {
		return buy_num;
	}

	public void setBuy_num(int buy_num) {
		this.buy_num = buy_num;
	}

	public int getGiving_num() {
		return giving_num;
	}

	public void setGiving_num(int giving_num) {
		this.giving_num = giving_num;
	}

}
