/*
 * Holds one shop's attributes, copied field by field from server JSON keys. fromJSONArray builds a
 * list, skipping elements that are not objects, and returns an empty list for a null array.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class B2C_attribute {

	public String shopping_cart;

	public int id;
	/**
	 * 盯sku跟地址
	 * */
	public String notes_center;

	/**
	 * wap地址
	 * */
	public String wap_url;
	
	public String uname;
	
	public int support_postage;
	/**
	 * 确认收货付款
	 * */
	public String get_goods_pay;

	public String back_money;

	

	public static List fromJSONArray(JSONArray array) {
		List b2cList = null;
		if (array == null) {
			b2cList = new ArrayList();
		} else {
			int length = array.length();
			b2cList = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				B2C_attribute b2c = fromJson(array.optJSONObject(i));
				if (b2c != null) {
					b2cList.add(b2c);
				}
			}
		}
		return b2cList;
	}

	public static B2C_attribute fromJson(JSONObject json) {
		B2C_attribute b2c = null;
		if (json != null) {
			b2c = new B2C_attribute();
			// id and support_postage come from "shop_id" and "postmail_price". notes_center falls
			// back to the literal text "null" when "try_center_url" is absent, while the other
			// strings fall back to optString's empty string.
			b2c.id = Utils.getIntFromJsonString(json, "shop_id");
			b2c.notes_center = json.optString("try_center_url", "null");
			b2c.wap_url = json.optString("login_url");
			b2c.uname = json.optString("shop_name");
			b2c.support_postage = Utils.getIntFromJsonString(json,
					"postmail_price");
			b2c.get_goods_pay = json.optString("get_goods_pay");

			b2c.back_money = json.optString("back_money");

			b2c.shopping_cart = json.optString("shopping_cart");
		}
		return b2c;
	}



}
