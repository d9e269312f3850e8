/*
 * Splits a JSON object into three goods groups keyed chongfu, shouci and lingyuan. Each group
 * gives a desc, a count and an optional list whose items are parsed one by one through
 * QiangQiangGoodsData.fromJson. The three lists start empty and stay empty when a group has no
 * list array. count is copied from the JSON, not taken from the list length, so the two can
 * differ.
 */
package com.renritor.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QiangQiangGroupData
implements Serializable
{
  private static final long serialVersionUID = -1720448066689302863L;
  public List goodListchongfu = new ArrayList();
  public List goodListshouci = new ArrayList();
  public List goodListlingyuan = new ArrayList();
  public int countChongfu;
  public int countShouci;
  public int countLingyuan;
  public String descChongfu;
  public String descShouci;
  public String descLingyuan;

  public static QiangQiangGroupData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    QiangQiangGroupData groupData = new QiangQiangGroupData();
    // All three group objects are required here, since each line dereferences what optJSONObject
    // returns without a check.
    groupData.descChongfu = json.optJSONObject("chongfu").optString("desc");
    groupData.descShouci = json.optJSONObject("shouci").optString("desc");
    groupData.descLingyuan = json.optJSONObject("lingyuan").optString("desc");
    groupData.countChongfu = json.optJSONObject("chongfu").optInt("count");
    groupData.countShouci = json.optJSONObject("shouci").optInt("count");
    groupData.countLingyuan = json.optJSONObject("lingyuan").optInt("count");
    if (json.optJSONObject("chongfu").optJSONArray("list") != null)
      for (int i = 0; ; i++)
      {
        if (i >= json.optJSONObject("chongfu").optJSONArray("list").length())
          break;
        // A non-object list entry makes QiangQiangGoodsData.fromJson return null, and that null is
        // still added, so the lists may hold null elements.
        groupData.goodListchongfu.add(QiangQiangGoodsData.fromJson(json.optJSONObject("chongfu").optJSONArray("list").optJSONObject(i)));
      }
    if (json.optJSONObject("shouci").optJSONArray("list") != null)
      for (int j = 0; ; j++)
      {
        if (j >= json.optJSONObject("shouci").optJSONArray("list").length())
          break;
        groupData.goodListshouci.add(QiangQiangGoodsData.fromJson(json.optJSONObject("shouci").optJSONArray("list").optJSONObject(j)));
      }
    if (json.optJSONObject("lingyuan").optJSONArray("list") != null)
      for (int k = 0; ; k++)
      {
        if (k >= json.optJSONObject("lingyuan").optJSONArray("list").length())
          break;
        groupData.goodListlingyuan.add(QiangQiangGoodsData.fromJson(json.optJSONObject("lingyuan").optJSONArray("list").optJSONObject(k)));
      }
    return groupData;
  }
}
