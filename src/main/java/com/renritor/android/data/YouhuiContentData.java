/*
 * Parses one promotion entry into a YouhuiContentData, reading the type through
 * Utils.getIntFromJsonString and each text field through Utils.getStringFromJson.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class YouhuiContentData implements Serializable {
	private static final long serialVersionUID = 5377480954746711090L;
	public int youhui_type;// "优惠信息类型 1店铺优惠 2新品发布 3厂家推荐",
	public String youhui_info_mingzi;// "优惠信息名字或内容",
	public String youhui_info_lianjie;// "优惠信息链接地址",
	public String youhui_info_mane;
	public String youhui_info_jiane;
	public String youhui_info_neirong;
	public String youhui_info_jine;

	/**
	 * A null input returns an empty object, with youhui_type 0 and null strings, rather than null.
	 * Only an exception thrown while reading yields null.
	 */
	public static YouhuiContentData fromJSON(JSONObject youhuiObject) {
		YouhuiContentData data = new YouhuiContentData();
		if (youhuiObject != null) {
			try {
				data = new YouhuiContentData();
				
				data.youhui_type = Utils.getIntFromJsonString(youhuiObject,
						"youhui_type");
				data.youhui_info_mingzi = Utils.getStringFromJson(youhuiObject,
						"youhui_info_mingzi");
				data.youhui_info_lianjie = Utils.getStringFromJson(
						youhuiObject, "youhui_info_lianjie");
				data.youhui_info_mane = Utils.getStringFromJson(youhuiObject,
						"youhui_info_mane");
				data.youhui_info_jiane = Utils.getStringFromJson(youhuiObject,
						"youhui_info_jiane");
				data.youhui_info_neirong = Utils.getStringFromJson(youhuiObject,
						"youhui_info_neirong");
				data.youhui_info_jine = Utils.getStringFromJson(youhuiObject,
						"youhui_info_jine");
			} catch (Exception e) {
				data = null;
				e.printStackTrace();
			}
		}
		return data;
	}
}
