/*
 * Maps one JSON object onto a flat goods summary through org.json opt getters, so missing keys
 * become 0 or an empty string instead of throwing; a null object yields null.
 */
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

  public static QiangQiangGoodsData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    QiangQiangGoodsData goodsData = new QiangQiangGoodsData();
    goodsData.goods_id = json.optLong("goods_id");
    goodsData.goods_name = json.optString("goods_name");
    // end_time is copied as given, without the factor of 1000 that QiangQiangGoods applies.
    goodsData.end_time = json.optLong("end_time");
    // optDouble with default 0 is narrowed to float, so any precision beyond float is lost.
    goodsData.price = (float) json.optDouble("price", 0);
    goodsData.is_baoyou = json.optInt("is_baoyou");
    goodsData.nums = json.optInt("nums");


    goodsData.is_yjt = json.optInt("is_yjt");

    goodsData.goods_image_url = json.optString("goods_image_url");
    goodsData.goods_image_min_url = json.optString("goods_image_min_url");
    return goodsData;
  }
}
