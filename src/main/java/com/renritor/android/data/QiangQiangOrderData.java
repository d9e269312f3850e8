/*
 * Turns order JSON into order records, reading most fields through the Utils helpers, plus a
 * nested youhui object and a coupons string that fastjson parses into CouponsData. A class-wide
 * etc list of three strings is filled by setEtc and shared through getEtc. Instance helpers report
 * whether express and coupon details exist and count the screenshot fields, with is_old choosing
 * which two of jietu1 to jietu3 are counted.
 */
package com.renritor.android.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QiangQiangOrderData
implements Serializable
{
  private static final long serialVersionUID = 3330940617306094085L;
  public long id;
  public long user_id;
  public long goods_id;
  public int apply_status;
  public int step;
  public int is_yjt;
  public float price;
  public float tg_fanli_price;
  public float yjt_fanli_price;
  public long create_time;
  public long end_time;
  public String goods_name;
  public String goods_image_url;
  @Deprecated public int want_count;//购买人数
  public String jietu1;
  public String jietu2;
  public String jietu3;
  public int is_me_show_order;
  public float c_price;
  public float m_price;
  public int is_me_report;
  public int goods_step_is_change;
  public int jietu_is_qualified;
  public int my_report_is_qualified;
  public int goods_status_pkid;
  public int is_old;
  /**
   * getEtc returns this list itself, so holders see setEtc clear and refill it in place; a null
   * argument swaps in a new list that earlier holders do not see.
   */
  public static List etc = new ArrayList();
  public String kddh;
  public String kdgs;
  /*优惠信息*/
  
  public YouhuiContentData youhui = new YouhuiContentData();
  
  /*优惠券*/
  public CouponsData coupons = new CouponsData();

  public static void setEtc(JSONObject json) {

	  System.out.println("json = " + json);
	  if (json == null) {
			etc = new ArrayList();
	  } else {
		  // Cleared and refilled in place, so after a non-null call it holds exactly three
		  // entries, etc1 to etc3 in order.
		  etc.clear();
		  etc.add(Utils.getStringFromJson(json,"etc1"));
		  etc.add(Utils.getStringFromJson(json,"etc2"));
		  etc.add(Utils.getStringFromJson(json,"etc3"));
	  }
	  
  }
  
  public static List getEtc() {
	  return etc;
  }

  public boolean areThereExpressInfo() {
	   // Both kdgs and kddh must be non-empty; if either is null or "", the result is false.
	   return (!TextUtils.isEmpty(kdgs) && !TextUtils.isEmpty(kddh));
  }
  
  public boolean areThereCoupons() {
	   // coupons starts as a default CouponsData, so the id check is what separates a parsed
	   // coupon from that placeholder.
	   return (coupons != null && coupons.getCou_id() != null && !"".equals(coupons.getCou_id()));
  }
  
  public static QiangQiangOrderData fromJson(JSONObject json)
  {	  
	  // A null json still yields a fresh record with default values rather than null, unlike the
	  // goods parser.
	  QiangQiangOrderData orderData = new QiangQiangOrderData();
	  if(json != null) {
		    
		    orderData.id = Utils.getLongFromJsonString(json, "id");
		    orderData.user_id = Utils.getLongFromJsonString(json, "user_id");
		    orderData.goods_id = Utils.getLongFromJsonString(json, "goods_id");
		    orderData.apply_status = Utils.getIntFromJsonString(json, "apply_status");
		    orderData.step = Utils.getIntFromJsonString(json, "step");
		    orderData.is_yjt = Utils.getIntFromJsonString(json, "is_yjt");
		    orderData.price = Utils.getFloatFromJsonString(json, "price");
		    orderData.c_price = Utils.getFloatFromJsonString(json, "c_price");
		    orderData.m_price = Utils.getFloatFromJsonString(json, "m_price");
		    orderData.tg_fanli_price = Utils.getFloatFromJsonString(json, "tg_fanli_price");
		    orderData.yjt_fanli_price = Utils.getFloatFromJsonString(json, "yjt_fanli_price");
		    orderData.create_time = Utils.getLongFromJsonString(json, "create_time");
		    orderData.end_time = Utils.getLongFromJsonString(json, "end_time");
		    orderData.goods_name = Utils.getStringFromJson(json, "goods_name");
		    orderData.goods_image_url = Utils.getStringFromJson(json, "goods_image_url");
		    orderData.want_count = Utils.getIntFromJsonString(json, "want_count");
		    
		    orderData.jietu1 = Utils.getStringFromJson(json, "jietu1");
		    orderData.jietu2 = Utils.getStringFromJson(json, "jietu2");
		    orderData.jietu3 = Utils.getStringFromJson(json, "jietu3");
		    
		    orderData.is_me_report = Utils.getIntFromJsonString(json, "is_me_report");
		    orderData.is_me_show_order = Utils.getIntFromJsonString(json, "is_me_show_order");
		    
		    orderData.goods_step_is_change = Utils.getIntFromJsonString(json, "goods_step_is_change");
		    orderData.jietu_is_qualified = Utils.getIntFromJsonString(json, "jietu_is_qualified");
		    orderData.my_report_is_qualified = Utils.getIntFromJsonString(json, "my_report_is_qualified");
		    orderData.goods_status_pkid = Utils.getIntFromJsonString(json, "goods_status_pkid");
		    
		    orderData.kddh = Utils.getStringFromJson(json, "kddh");
		    orderData.kdgs = Utils.getStringFromJson(json, "kdgs");
		    orderData.is_old = Utils.getIntFromJsonString(json, "is_old");
		    orderData.youhui = YouhuiContentData.fromJSON(json.optJSONObject("youhui"));
		    
		    // Parsed only when the text is non-empty and is not "[]"; otherwise the default
		    // CouponsData from the field initializer stays.
		    String couponsText = json.optString("coupons");
		    if (!TextUtils.isEmpty(couponsText) && !couponsText.equals("[]")) {
		    	orderData.coupons = JSON.parseObject(couponsText, CouponsData.class);
		    }
		    
		    
		    
	  }
    
    return orderData;
  }
  
  /**
   * Counts screenshot fields that are set, treating null, "" and "0" as empty. Old orders (is_old
   * 1) check jietu2 and jietu3, others jietu1 and jietu2, so the result is 0 to 2. For example,
   * is_old 0 with jietu1 "a.jpg" and jietu2 "0" gives 1.
   */
  public int getJietuCount() 
  {
	  int count = 0;
	  if(is_old == 1) {
		  if(jietu2 != null && !jietu2.equals("") && !jietu2.equals("0")) {
			  count++;
		  }
		  
		  if(jietu3 != null && !jietu3.equals("") && !jietu3.equals("0")) {
			  count++;
		  }
		  
	  }
	  else {
		  if(jietu1 != null && !jietu1.equals("") && !jietu1.equals("0")) {
			  count++;
		  }
		  
		  if(jietu2 != null && !jietu2.equals("") && !jietu2.equals("0")) {
			  count++;
		  }
	  }

	  return count;
  }

  public static List<QiangQiangOrderData> fromJsonArray(JSONArray jsonArray)
  {
    int i = 0;
    List list = new ArrayList();
    // Returns a list in every case, empty for null or empty input. Each element goes through
    // fromJson, which builds a record even for a null entry.
    if ((jsonArray == null) || (jsonArray.length() == 0))
      return list;
    while (true)
    {
      if (i >= jsonArray.length())
        return list;
      
      QiangQiangOrderData orderData = new QiangQiangOrderData();
      list.add(fromJson(jsonArray.optJSONObject(i)));
      i++;
    }
  }
}
