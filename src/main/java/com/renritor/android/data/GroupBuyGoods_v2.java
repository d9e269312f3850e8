/*
 * Parses a detailed group-buy goods record from JSON into public fields, with nested lists built
 * by GroupBuyGoodsAffiliated_2, GroupBuyGoodsAffiliated_1 and CouponsData and a YouhuiContentData
 * object, and supports Java serialization only. fromJson fills one record and fromJsonArray
 * applies it to each element. The other methods read the parsed state: getCFTHistoryPrices formats
 * tg_history_price, and the four getNum lookups scan recommend_reason or choose_show for the n-th
 * entry of one type, so fromJson must have filled those lists before they are called.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupBuyGoods_v2 implements Serializable {
 
	private static final long serialVersionUID = 2168462977236369410L;
	
	public float price; 
	public float c_price;
	public float m_price;
	public long goods_id;
	public String goods_image_url;
	public String goods_name;
	public String goods_url;
	public long id;
	public long author_uid;
	public String author_uname;
	public String author_avatar_url;
    public float yjt_price1; 
    public float yjt_price2; 
    public float tg_fanli_price; 
    public float yjt_fanli_price; 
    public String tuan_intro;  
    public int is_baoyou;  
    public int is_yjt;  
    public long source_id;  
    public long shop_id;  
    public long nums;
    public String secret_code;
    public long sales_count; 
    public long start_time;
    public long end_time;
    public int status_step;
    public int want_count;
    public List apply_item_all; 
    public List apply_item_success;
    public String channel;
    public int apply_item_all_count;
    public YouhuiContentData youhuiContentData; 
    public List couponsDatas;
    public int is_me_report;
    public ArrayList report_word_config;
    public ArrayList report_image_config;
    public int is_me_show_order;
    public int order_count;
    public int tuangou_count;	
    public List recommend_reason;
    public List choose_show;
    public int is_for_me;
    public int is_success;
    public int goods_status_pkid; 
    public int is_yjt_used_for_me;
    public int tg_history_count;
    public String tg_history_price;
    public int is_qualified;
    public String my_order_id;
    
	public GroupBuyGoods_v2() {

	}
	
	/**
	 * A null jo does not give null here: the method returns a record with every field at its
	 * default. Only an exception thrown while parsing leads to the stack trace and a null return.
	 */
	public static GroupBuyGoods_v2 fromJson(JSONObject jo) {
		GroupBuyGoods_v2 goods = new GroupBuyGoods_v2();
		try {
			if (jo != null) {
				goods.id = Utils.getLongFromJsonString(jo, "article_id");
				goods.goods_id = Utils.getLongFromJsonString(jo, "goods_id"); 
				goods.status_step = Utils.getIntFromJsonString(jo, "status_step");
				// As in GroupBuyGoods, start and end times are multiplied by 1000 once parsed.
				goods.start_time = Utils.getLongFromJsonString(jo, "start_time") * 1000L;  
				goods.end_time = Utils.getLongFromJsonString(jo, "end_time") * 1000L;  
				goods.goods_name = Utils.getStringFromJson(jo, "goods_name");
				goods.goods_url = Utils.getStringFromJson(jo, "goods_url");
				goods.price = Utils.getFloatFromJsonString(jo, "price");
				goods.c_price = Utils.getFloatFromJsonString(jo, "c_price");
				goods.m_price = Utils.getFloatFromJsonString(jo, "m_price");
				goods.price = Utils.getFloatFromJsonString(jo, "price"); 
				goods.sales_count = Utils.getLongFromJsonString(jo, "sales_count"); 
				goods.source_id = Utils.getLongFromJsonString(jo, "source_id"); 
				goods.shop_id = Utils.getLongFromJsonString(jo, "shop_id"); 
				goods.nums = Utils.getLongFromJsonString(jo, "nums"); 
				goods.author_uid = Utils.getLongFromJsonString(jo, "author_uid"); 
				goods.is_baoyou = Utils.getIntFromJsonString(jo, "is_baoyou"); 
				goods.is_yjt = Utils.getIntFromJsonString(jo, "is_yjt");  
				goods.secret_code = Utils.getStringFromJson(jo, "secret_code"); 
				goods.tuan_intro = Utils.getStringFromJson(jo, "tuan_intro"); 
				goods.apply_item_all = GroupBuyGoodsAffiliated_2.fromJsonArray(jo.optJSONArray("apply_item_all"));
				goods.apply_item_success = GroupBuyGoodsAffiliated_2.fromJsonArray(jo.optJSONArray("apply_item_success"));
				goods.apply_item_all_count = Utils.getIntFromJsonString(jo, "apply_item_all_count"); 
				goods.author_uname = Utils.getStringFromJson(jo, "author_uname");
				goods.author_avatar_url = Utils.getStringFromJson(jo, "author_avatar_url");
				goods.goods_image_url = Utils.getStringFromJson(jo, "goods_image_url"); 
				goods.yjt_price1 = Utils.getFloatFromJsonString(jo, "yjt_price1");
				goods.yjt_price2 = Utils.getFloatFromJsonString(jo, "yjt_price2");
				goods.tg_fanli_price = Utils.getFloatFromJsonString(jo, "tg_fanli_price");
				goods.yjt_fanli_price = Utils.getFloatFromJsonString(jo, "yjt_fanli_price");
				goods.is_me_report = Utils.getIntFromJsonString(jo, "is_me_report");
				goods.is_me_show_order = Utils.getIntFromJsonString(jo, "is_me_show_order");
				goods.order_count = Utils.getIntFromJsonString(jo, "order_count");
				goods.tuangou_count = Utils.getIntFromJsonString(jo, "tuangou_count");
				goods.youhuiContentData = YouhuiContentData.fromJSON(jo.optJSONObject("youhui"));
				goods.couponsDatas = CouponsData.fromJsonArray(jo.optJSONArray("coupons"));
				
				// Both config lists are created even when the key is missing, so after a
				// successful parse they are empty rather than null; each element goes through
				// optString and is stored in string form.
				JSONArray word_config = jo.optJSONArray("report_word_config");
				goods.report_word_config = new ArrayList();
				if (word_config != null) {
					for (int i = 0; i < word_config.length(); i++)
						goods.report_word_config.add(word_config.optString(i));
				}

				// word_config is reused here to hold the image config array.
				word_config = jo.optJSONArray("report_image_config");
				goods.report_image_config = new ArrayList(); 
				if (word_config != null)
					for (int i = 0; i < word_config.length(); i++)
						goods.report_image_config.add(word_config.optString(i));
				
				goods.recommend_reason = GroupBuyGoodsAffiliated_1.fromJsonArray(jo.optJSONArray("recommend_reason"));
				goods.choose_show = GroupBuyGoodsAffiliated_1.fromJsonArray(jo.optJSONArray("choose_show"));
				goods.is_for_me = Utils.getIntFromJsonString(jo, "is_for_me");
				goods.is_success = Utils.getIntFromJsonString(jo, "is_success");
				goods.want_count = Utils.getIntFromJsonString(jo, "want_count");
				
				goods.goods_status_pkid = Utils.getIntFromJsonString(jo, "goods_status_pkid");
				goods.is_yjt_used_for_me = Utils.getIntFromJsonString(jo, "is_yjt_used_for_me");
				goods.tg_history_count = Utils.getIntFromJsonString(jo, "tg_history_count");
				goods.tg_history_price = Utils.getStringFromJson(jo, "tg_history_price");
				
				goods.is_qualified = Utils.getIntFromJsonString(jo, "is_qualified");
				goods.my_order_id = Utils.getStringFromJson(jo, "my_order_id");
			}
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}

		return goods;
	}

	/**
	 * Returns an empty list for null or empty input and leaves out null results; a non-object
	 * element still adds a record, because optJSONObject gives null and fromJson(null) returns a
	 * default record.
	 */
	public static List fromJsonArray(JSONArray ja) {
		List array = new ArrayList();
		if (ja == null || ja.length() == 0) {
			return array;
		}

		int size = ja.length();
		for (int i = 0; i < size; i++) {
			GroupBuyGoods_v2 goods = fromJson(
					ja.optJSONObject(i));
			if (goods != null)
				array.add(goods);
		}

		return array;
	}
	
	// 每个价格前加上货币单位，逗号分隔
	public String getCFTHistoryPrices() {
		if (tg_history_price == null || tg_history_price.equals("")) {
			return "";
		}
		
		String unit = "￥";
		String hPrices = "";
		String[] split = tg_history_price.split(",");
		for (int i = 0; i < split.length; i++) {
			hPrices += unit + split[i] + ",";
		}
			
		return hPrices.substring(0, hPrices.length() - 1);
	}
	
	/**
	 * num is a zero-based index counted only over type 1 entries of recommend_reason, dropping by
	 * one at each text entry passed. With types [2, 1, 1] and num 1, the loop skips the image,
	 * passes the first text with num falling to 0, and returns the third entry's value. With too
	 * few text entries it returns 暂无.
	 */
	public String getNumReasonText(int num) {
		for (int i = 0; i < recommend_reason.size(); i++) {
			GroupBuyGoodsAffiliated_1 affiliated = (GroupBuyGoodsAffiliated_1) recommend_reason.get(i);
			if (affiliated.type == 1) {// 1 文字
				if (num == 0) {
					return affiliated.value;
				}
				num--;
			}
		}
		
		return "暂无";
	}
	
	/**
	 * Same counting as getNumReasonText but over type 2 entries, and the fallback is an empty
	 * string rather than 暂无.
	 */
	public String getNumReasonImg(int num) {
		for (int i = 0; i < recommend_reason.size(); i++) {
			GroupBuyGoodsAffiliated_1 affiliated = (GroupBuyGoodsAffiliated_1) recommend_reason.get(i);
			if (affiliated.type == 2) { // 2 图片 
				if (num == 0) { 
					return affiliated.value;
				}
				num--;
			}
		}
		
		return "";
	}
	
	/**
	 * Applies the same type 1 counting to choose_show, returning an empty string when there are
	 * too few text entries.
	 */
	public String getNumChooseShowText(int num) {
		for (int i = 0; i < choose_show.size(); i++) {
			GroupBuyGoodsAffiliated_1 affiliated = (GroupBuyGoodsAffiliated_1) choose_show.get(i);
			if (affiliated.type == 1) {// 1 文字
				if (num == 0) {
					return affiliated.value;
				}
				num--;
			}
		}
		
		return "";
	}
	
	/**
	 * Type 2 counterpart over choose_show; num 0 returns the value of the first image entry.
	 */
	public String getNumChooseShowImg(int num) {
		for (int i = 0; i < choose_show.size(); i++) {
			GroupBuyGoodsAffiliated_1 affiliated = (GroupBuyGoodsAffiliated_1) choose_show.get(i);
			if (affiliated.type == 2) { // 2 图片 
				if (num == 0) { 
					return affiliated.value;
				}
				num--;
			}
		}
		
		return "";
	}
}
