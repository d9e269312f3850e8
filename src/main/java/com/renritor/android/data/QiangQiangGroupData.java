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

  public static QiangQiangGroupData fromJson(JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
      return null;
    QiangQiangGroupData localQiangQiangGroupData = new QiangQiangGroupData();
    localQiangQiangGroupData.descChongfu = paramJSONObject.optJSONObject("chongfu").optString("desc");
    localQiangQiangGroupData.descShouci = paramJSONObject.optJSONObject("shouci").optString("desc");
    localQiangQiangGroupData.descLingyuan = paramJSONObject.optJSONObject("lingyuan").optString("desc");
    localQiangQiangGroupData.countChongfu = paramJSONObject.optJSONObject("chongfu").optInt("count");
    localQiangQiangGroupData.countShouci = paramJSONObject.optJSONObject("shouci").optInt("count");
    localQiangQiangGroupData.countLingyuan = paramJSONObject.optJSONObject("lingyuan").optInt("count");
    if (paramJSONObject.optJSONObject("chongfu").optJSONArray("list") != null)
      for (int i = 0; ; i++)
      {
        if (i >= paramJSONObject.optJSONObject("chongfu").optJSONArray("list").length())
          break;
        localQiangQiangGroupData.goodListchongfu.add(QiangQiangGoodsData.fromJson(paramJSONObject.optJSONObject("chongfu").optJSONArray("list").optJSONObject(i)));
      }
    if (paramJSONObject.optJSONObject("shouci").optJSONArray("list") != null)
      for (int j = 0; ; j++)
      {
        if (j >= paramJSONObject.optJSONObject("shouci").optJSONArray("list").length())
          break;
        localQiangQiangGroupData.goodListshouci.add(QiangQiangGoodsData.fromJson(paramJSONObject.optJSONObject("shouci").optJSONArray("list").optJSONObject(j)));
      }
    if (paramJSONObject.optJSONObject("lingyuan").optJSONArray("list") != null)
      for (int k = 0; ; k++)
      {
        if (k >= paramJSONObject.optJSONObject("lingyuan").optJSONArray("list").length())
          break;
        localQiangQiangGroupData.goodListlingyuan.add(QiangQiangGoodsData.fromJson(paramJSONObject.optJSONObject("lingyuan").optJSONArray("list").optJSONObject(k)));
      }
    return localQiangQiangGroupData;
  }
}
