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
	   return (!TextUtils.isEmpty(kdgs) && !TextUtils.isEmpty(kddh));
  }
  
  public boolean areThereCoupons() {
	   return (coupons != null && coupons.getCou_id() != null && !"".equals(coupons.getCou_id()));
  }
  
  public static QiangQiangOrderData fromJson(JSONObject paramJSONObject)
  {	  
	  QiangQiangOrderData localQiangQiangOrderData = new QiangQiangOrderData();
	  if(paramJSONObject != null) {
		    
		    localQiangQiangOrderData.id = Utils.getLongFromJsonString(paramJSONObject, "id");
		    localQiangQiangOrderData.user_id = Utils.getLongFromJsonString(paramJSONObject, "user_id");
		    localQiangQiangOrderData.goods_id = Utils.getLongFromJsonString(paramJSONObject, "goods_id");
		    localQiangQiangOrderData.apply_status = Utils.getIntFromJsonString(paramJSONObject, "apply_status");
		    localQiangQiangOrderData.step = Utils.getIntFromJsonString(paramJSONObject, "step");
		    localQiangQiangOrderData.is_yjt = Utils.getIntFromJsonString(paramJSONObject, "is_yjt");
		    localQiangQiangOrderData.price = Utils.getFloatFromJsonString(paramJSONObject, "price");
		    localQiangQiangOrderData.c_price = Utils.getFloatFromJsonString(paramJSONObject, "c_price");
		    localQiangQiangOrderData.m_price = Utils.getFloatFromJsonString(paramJSONObject, "m_price");
		    localQiangQiangOrderData.tg_fanli_price = Utils.getFloatFromJsonString(paramJSONObject, "tg_fanli_price");
		    localQiangQiangOrderData.yjt_fanli_price = Utils.getFloatFromJsonString(paramJSONObject, "yjt_fanli_price");
		    localQiangQiangOrderData.create_time = Utils.getLongFromJsonString(paramJSONObject, "create_time");
		    localQiangQiangOrderData.end_time = Utils.getLongFromJsonString(paramJSONObject, "end_time");
		    localQiangQiangOrderData.goods_name = Utils.getStringFromJson(paramJSONObject, "goods_name");
		    localQiangQiangOrderData.goods_image_url = Utils.getStringFromJson(paramJSONObject, "goods_image_url");
		    localQiangQiangOrderData.want_count = Utils.getIntFromJsonString(paramJSONObject, "want_count");
		    
		    localQiangQiangOrderData.jietu1 = Utils.getStringFromJson(paramJSONObject, "jietu1");
		    localQiangQiangOrderData.jietu2 = Utils.getStringFromJson(paramJSONObject, "jietu2");
		    localQiangQiangOrderData.jietu3 = Utils.getStringFromJson(paramJSONObject, "jietu3");
		    
		    localQiangQiangOrderData.is_me_report = Utils.getIntFromJsonString(paramJSONObject, "is_me_report");
		    localQiangQiangOrderData.is_me_show_order = Utils.getIntFromJsonString(paramJSONObject, "is_me_show_order");
		    
		    localQiangQiangOrderData.goods_step_is_change = Utils.getIntFromJsonString(paramJSONObject, "goods_step_is_change");
		    localQiangQiangOrderData.jietu_is_qualified = Utils.getIntFromJsonString(paramJSONObject, "jietu_is_qualified");
		    localQiangQiangOrderData.my_report_is_qualified = Utils.getIntFromJsonString(paramJSONObject, "my_report_is_qualified");
		    localQiangQiangOrderData.goods_status_pkid = Utils.getIntFromJsonString(paramJSONObject, "goods_status_pkid");
		    
		    localQiangQiangOrderData.kddh = Utils.getStringFromJson(paramJSONObject, "kddh");
		    localQiangQiangOrderData.kdgs = Utils.getStringFromJson(paramJSONObject, "kdgs");
		    localQiangQiangOrderData.is_old = Utils.getIntFromJsonString(paramJSONObject, "is_old");
		    localQiangQiangOrderData.youhui = YouhuiContentData.fromJSON(paramJSONObject.optJSONObject("youhui"));
		    
		    String couponsText = paramJSONObject.optString("coupons");
		    if (!TextUtils.isEmpty(couponsText) && !couponsText.equals("[]")) {
		    	localQiangQiangOrderData.coupons = JSON.parseObject(couponsText, CouponsData.class);
		    }
		    
		    
		    
	  }
    
    return localQiangQiangOrderData;
  }
  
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

  public static List<QiangQiangOrderData> fromJsonArray(JSONArray paramJSONArray)
  {
    int i = 0;
    List localList = new ArrayList();
    if ((paramJSONArray == null) || (paramJSONArray.length() == 0))
      return localList;
    while (true)
    {
      if (i >= paramJSONArray.length())
        return localList;
      
      QiangQiangOrderData localQiangQiangOrderData = new QiangQiangOrderData();
      localList.add(fromJson(paramJSONArray.optJSONObject(i)));
      i++;
    }
  }
}
