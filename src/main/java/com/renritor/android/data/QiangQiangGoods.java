/*
 * Builds goods records from JSON objects and arrays, reading each field through the Utils helpers,
 * the nested author and youhui objects, and a list of recommend-reason entries that
 * getNumReasonText searches later. A class-wide desc string is set by setQiangDesc apart from any
 * item and is shared by every reader. fromJson returns null on any exception, so one bad field
 * discards the whole item, and fromJsonArray drops such items.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiangQiangGoods
implements Serializable
{
  private static final long serialVersionUID = 7495057957549394004L;
  public String avatar_url;
  public int apply_item_all_count;//总申请人数
  public int want_count;//购买人数
   
  public int status_step;
  public  YouhuiContentData youhuiContentData;  
  /**
   * Raw list of GroupBuyGoodsAffiliated_1 entries; getNumReasonText casts it and reads type and
   * value.
   */
  public List recommend_reason;
  public String user_name;
  public float c_price;
  public float m_price;
  public float yjt_price1;
  public float yjt_price2;
  public float price;
  public String goods_name;
  public int is_baoyou;
  public int is_for_me;
  public int is_yjt;
  public long end_time;
  public long goods_id;
  public long nums;
  public String goods_image_url;
  
  public int msg_count;
  public int report_count;
  public int show_order_count;
  public int report_useful_count;
  public int show_order_useful_count;
  public String goods_image_min_url;
  public int order_count;
  public long shop_id;
  public int id;
  public int tuangou_count;
  
  /**
   * Static, so one value is shared by all instances and stays until setQiangDesc runs again.
   */
  public static String desc;
  
  
  
  /**
   * A null argument sets an empty string rather than keeping the old value; a json without desc
   * also gives "" because optString defaults to empty.
   */
  public static void setQiangDesc(JSONObject json) {
	  if (json == null) {
		  desc = "";
	  } else {
		  desc = json.optString("desc");
	  }
  }
  
  public static String getQiangDesc() {
	  return desc;
  }
  


  public static QiangQiangGoods fromJson(JSONObject json) {
	  if (json == null) {
		  return null;
	  }
	  QiangQiangGoods item = new QiangQiangGoods();
	  try {
		  item.goods_id = Utils.getLongFromJsonString(json, "goods_id");
		  // Multiplied by 1000 in long arithmetic, so 1400000000 becomes 1400000000000 without
		  // wrapping.
		  item.end_time = 1000 * Utils.getLongFromJsonString(json, "end_time");
		  item.goods_name = Utils.getStringFromJson(json, "goods_name");
		  item.price = Utils.getFloatFromJsonString(json, "price");
		  item.c_price = Utils.getFloatFromJsonString(json, "c_price");
		  item.m_price = Utils.getFloatFromJsonString(json, "m_price");
		  item.price = Utils.getFloatFromJsonString(json, "price");
		  item.nums = Utils.getLongFromJsonString(json, "nums");
		  item.is_baoyou = Utils.getIntFromJsonString(json, "is_baoyou");
		  item.is_for_me = Utils.getIntFromJsonString(json, "is_for_me");
		  item.is_yjt = Utils.getIntFromJsonString(json, "is_yjt");
		  item.goods_image_url = Utils.getStringFromJson(json, "goods_image_url");
		  item.goods_image_min_url = Utils.getStringFromJson(json, "goods_image_min_url");
		  item.yjt_price1 = Utils.getFloatFromJsonString(json, "yjt_price1");
		  item.yjt_price2 = Utils.getFloatFromJsonString(json, "yjt_price2");
		  item.msg_count = Utils.getIntFromJsonString(json, "msg_count");
		  item.report_count = Utils.getIntFromJsonString(json, "report_count");
		  item.show_order_count = Utils.getIntFromJsonString(json, "show_order_count");
		  item.report_useful_count = Utils.getIntFromJsonString(json, "report_useful_count");
		  item.show_order_useful_count = Utils.getIntFromJsonString(json,"show_order_useful_count");
		  item.recommend_reason = GroupBuyGoodsAffiliated_1.fromJsonArray(json.optJSONArray("recommend_reason"));
		  
		  item.user_name = Utils.getStringFromJson(json.optJSONObject("author"), "user_name");
		  item.avatar_url = Utils.getStringFromJson(json.optJSONObject("author"), "avatar_url");
		  item.status_step = Utils.getIntFromJsonString(json, "status_step");
		  item.want_count = Utils.getIntFromJsonString(json, "want_count");
		  item.apply_item_all_count = Utils.getIntFromJsonString(json, "apply_item_all_count");
		  item.order_count = Utils.getIntFromJsonString(json, "order_count");
		  item.shop_id = Utils.getLongFromJsonString(json, "shop_id");
		  item.id = Utils.getIntFromJsonString(json, "id");
		  item.tuangou_count = Utils.getIntFromJsonString(json, "tuangou_count");
		  item.youhuiContentData = YouhuiContentData.fromJSON(json.optJSONObject("youhui"));
		  
	  } catch (Exception e) {
		  e.printStackTrace();
		  return null;
	  }
	  
	  return item;
  }
  
  public static List<QiangQiangGoods> fromJsonArray(JSONArray array) {
	  // Null or empty input gives null, not an empty list, so callers must check before iterating.
	  if (array == null || array.length() == 0) { 
		  return null;
	  }
	  int length = array.length();
	  List<QiangQiangGoods>  items =  new ArrayList<QiangQiangGoods>(length);
	  for (int i = 0; i < length; i++) {
		  // Entries that fail to parse come back null and are skipped, so the result can be
		  // shorter than the array.
		  QiangQiangGoods item = fromJson(array.optJSONObject(i));
		  if (item != null) {
			  items.add(item);
		  }
	  }
	  
	  return items;
  }
  
  
  /**
   * Returns the value of the pos-th reason of type 1, counting from zero and skipping other types;
   * with too few matches the default text stays. For types [2,1,1] and pos 1, the loop skips the
   * first, drops pos to 0 at the second, and returns the third's value.
   */
  public String getNumReasonText(int pos) {
	  String text = "暂无";
	  for (GroupBuyGoodsAffiliated_1 reason : (List<GroupBuyGoodsAffiliated_1>) recommend_reason) {
		  if(reason.type != 1)  continue;
		  if(pos == 0) {
			  text = reason.value;
			  break;
		  }
		  pos--;
	  }
	  return text;
  }
}
