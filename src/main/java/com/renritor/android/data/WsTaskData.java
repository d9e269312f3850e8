/*
 * Flattens a task response into one WsTaskData. The flags come from the top level, the account
 * from the first element of "ws_list", and the red packet and group details from "ac_data"; only
 * that first ws_list entry is used. If ws_list is missing or empty, its first entry is not an
 * object, or ac_data is missing, the access throws and the catch returns null.
 */
package com.renritor.android.data;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class WsTaskData implements Serializable {
	private static final long serialVersionUID = -5369752507696699063L;
	public String ac_id;
	public int account_type;
	public String account_id;
	public String weixin_name;
	public String wx_avatar_img;
	public String qun_number;
	public String jiaqun_url;
	public String jiaqun_ios_key;
	public String jiaqun_android_key;
	public long start_time;
	public String total_money; 
	public int add_ws_count;
	public String your_qq_number;
	public int confirm_count;
	public int visit_count;
	public int your_flag;
	public int zu_flag;
	public int type_flag;
	public int is_copy;
	public long confirm_time;//下单的时间
	
	public static WsTaskData fromJsonObject(JSONObject json) {
		if (json == null) {
			return null;
		}
		WsTaskData data = null;
		try {
			data = new WsTaskData();
			data.your_flag = json.optInt("your_flag");
			data.zu_flag = json.optInt("zu_flag");
			data.type_flag = json.optInt("type_flag");
			data.is_copy = json.optInt("is_copy");
			JSONArray  weishang = json.optJSONArray("ws_list");
			// Unlike optJSONObject, getJSONObject throws on an empty array or a non-object entry.
			// A missing ws_list leaves weishang null, so this line throws a NullPointerException.
			JSONObject shpuping = weishang.getJSONObject(0);
			data.ac_id = shpuping.optString("ac_id");
			data.account_type = shpuping.optInt("account_type");
			data.account_id = shpuping.optString("account_id");
			data.weixin_name = shpuping.optString("weixin_name");
			data.wx_avatar_img = shpuping.optString("wx_avatar_img");
			data.confirm_time = shpuping.optLong("confirm_time");
			JSONObject hongbao = json.optJSONObject("ac_data");
			data.qun_number = hongbao.optString("qun_number");
			// jiaqun_url is filled from the "imageUrl" key of ac_data.
			data.jiaqun_url = hongbao.optString("imageUrl");
			data.jiaqun_ios_key = hongbao.optString("jiaqun_ios_key");
			data.jiaqun_android_key = hongbao.optString("jiaqun_android_key");
			data.start_time = hongbao.optLong("start_time");
			data.total_money = hongbao.optString("total_money");
			data.add_ws_count = hongbao.optInt("add_ws_count");
			data.your_qq_number = hongbao.optString("your_qq_number");
			data.confirm_count = hongbao.optInt("confirm_count");
			data.visit_count = hongbao.optInt("visit_count");
			
			
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data ;
	}
}
