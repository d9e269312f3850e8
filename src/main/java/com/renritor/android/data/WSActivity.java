/*
 * Turns one JSON response into a flat, serializable record by copying keys from its two nested
 * objects, "tongji" and "huodong", into public fields. fromJSONObject is the only way in. It gives
 * null for null input, when either nested object is missing, or when parsing throws. Every field
 * is a String except jiafen_rank.
 */
package com.renritor.android.data;

import java.io.Serializable;

import org.json.JSONObject;

public class WSActivity implements Serializable {
	/**
	 * "tongji": { "jiafen_rank": "1", "ac_useful_time": "48小时26分钟", "copy_count":
	 * "3", "confirm_count": "5", "confirm_avg_time": "31分钟", "share_count":
	 * "16", "view_count": "188" }, "huodong": { "zu_id": "539", "ac_id":
	 * "4318", "ws_nick_name": "111", "ac_start_time": "54分钟前", "ac_online_time":
	 * "48小时27分钟前", "your_qiang_code": "1", "ws_no_type": "0", "hongbao_num": "0",
	 * "ws_no": "111", "ac_qun": "1111", "activity_money": "1", "between_time1":
	 * "确认用户之间的间隔时间：31分钟", "between_time2": "平均每30个再增加间隔：19分钟" }, "rank": { "status":
	 * "1" }
	 */
	private static final long serialVersionUID = 3174849897805231701L;
	
	/**
	 * The only numeric field. It is read with optInt, so a numeric string such as "1" becomes 1,
	 * and a missing or non-numeric value becomes 0.
	 */
	public int jiafen_rank;
	public String ac_useful_time;
	public String copy_count;
	public String confirm_count;
	public String confirm_avg_time;
	public String share_count;
	public String view_count;
	public String zu_id;
	public String ac_id;
	public String ws_nick_name;
	public String ac_start_time;
	public String ac_online_time;
	public String your_qiang_code;
	public String ws_no_type;
	public String hongbao_num;
	public String ws_no;
	public String ac_qun;
	public String activity_money;
	public String between_time1;
	public String between_time2;

	/**
	 * Builds the record in one pass. The caller must handle a null result, which comes back in
	 * three cases and not only for null input.
	 */
	public static WSActivity fromJSONObject(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		WSActivity data = new WSActivity();
		try {
			
			JSONObject shuju = jsonObject.optJSONObject("tongji");
			JSONObject huodong =jsonObject.optJSONObject("huodong");
			// Both nested objects must be present. If either is absent, the method returns null
			// rather than a partly filled record.
			if (shuju!=null&&huodong!=null) {
				data.jiafen_rank = shuju.optInt("jiafen_rank");
				// optString does not throw for a missing key; it returns an empty string, so
				// absent keys show up as "" rather than null.
				data.ac_useful_time = shuju.optString("ac_useful_time");
				data.copy_count = shuju.optString("copy_count");
				data.confirm_count = shuju.optString("confirm_count");
				data.confirm_avg_time = shuju.optString("confirm_avg_time");
				data.share_count = shuju.optString("share_count");
				data.view_count = shuju.optString("view_count");
				data.zu_id = huodong.optString("zu_id");
				data.ac_id = huodong.optString("ac_id");
				data.ws_nick_name = huodong.optString("ws_nick_name");
				data.ac_start_time = huodong.optString("ac_start_time");
				data.ac_online_time = huodong.optString("ac_online_time");
				data.your_qiang_code = huodong.optString("your_qiang_code");
				data.ws_no_type = huodong.optString("ws_no_type");
				data.ws_no = huodong.optString("ws_no");
				data.ac_qun = huodong.optString("ac_qun");
				data.activity_money = huodong.optString("activity_money");
				data.hongbao_num = huodong.optString("hongbao_num");
				data.between_time1 = huodong.optString("between_time1");
				data.between_time2 = huodong.optString("between_time2");
			}else {
				data = null;
			}
			
		
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}
}
