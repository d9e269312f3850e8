package com.renritor.android.data;

import java.io.Serializable;

import org.json.JSONObject;

public class QiangQiangGoodsData
implements Serializable
{
  private static final long serialVersionUID = -7280678952670706074L;
  public long goods_id;
  public String goods_name;
  public long end_time;
  public float price;
  public int is_baoyou;
  public int nums;
  public int is_yjt;
  public String goods_image_url;
  public String goods_image_min_url;

  public static QiangQiangGoodsData fromJson(JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
      return null;
    QiangQiangGoodsData localQiangQiangGoodsData = new QiangQiangGoodsData();
    localQiangQiangGoodsData.goods_id = paramJSONObject.optLong("goods_id");
    localQiangQiangGoodsData.goods_name = paramJSONObject.optString("goods_name");
    localQiangQiangGoodsData.end_time = paramJSONObject.optLong("end_time");
    localQiangQiangGoodsData.price = (float) paramJSONObject.optDouble("price", 0);
    localQiangQiangGoodsData.is_baoyou = paramJSONObject.optInt("is_baoyou");
    localQiangQiangGoodsData.nums = paramJSONObject.optInt("nums");


    localQiangQiangGoodsData.is_yjt = paramJSONObject.optInt("is_yjt");

    localQiangQiangGoodsData.goods_image_url = paramJSONObject.optString("goods_image_url");
    localQiangQiangGoodsData.goods_image_min_url = paramJSONObject.optString("goods_image_min_url");
    return localQiangQiangGoodsData;
  }
}
