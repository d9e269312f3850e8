/*
 * Parses tracked-goods entries from JSON into objects that can travel by Parcel or Java
 * serialization. fromJson needs both a goodsInfo object and an up_or_down object. It then
 * normalizes the price curve to exactly ten string points and copies the curve words. Any
 * exception during that parse is logged and turns into null, and fromJsonArray drops the nulls.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renritor.android.app.QLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttentionGoods implements Parcelable,Serializable {

	private static final long serialVersionUID = 4023980494951817122L;
	/**
	 * The creator has to read fields in the same order writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new AttentionGoodsCreator();
	public Goods goods = new Goods();
	public int up_or_down_flag;
	public float up_or_down_price;
	public float ding_price;
	public List curve = new ArrayList();
	public List curve_word = new ArrayList();
	public String ding;
	
	/**
	 * Returns null for a null array; a slot whose element is not an object, or has no "id", stays
	 * 0.
	 */
	public static int[] idsFromJSONArray(JSONArray array) {
		int[] ids = null;
		if (array != null) {
			int length = array.length();
			ids = new int[length];
			for (int i = 0; i < length; i++) {
				JSONObject eachJSON = array.optJSONObject(i);
				if (eachJSON != null) {
					ids[i] = eachJSON.optInt("id");
				}
			}
		}
		return ids;
	}

	/**
	 * Returns null when json, goodsInfo or up_or_down is missing, or when any step throws; an
	 * empty or non-numeric price string makes parseFloat throw and so also ends in null.
	 */
	public static AttentionGoods fromJson(JSONObject json) {
		if (json != null) {
			AttentionGoods attention = new AttentionGoods();
			JSONObject goods_json = json.optJSONObject("goodsInfo");
			if (goods_json != null) {
				try {
					attention.goods = Goods.fromJson(goods_json);
					JSONObject up_or_down = json.optJSONObject("up_or_down");
					if (up_or_down != null) {
						attention.up_or_down_flag = up_or_down.optInt("flag");
						attention.up_or_down_price = Float
								.parseFloat(up_or_down.optString("price"));
						attention.ding_price = Float.parseFloat(up_or_down
								.optString("ding_price"));

						// Every branch leaves exactly ten points: 14 points keep indices 4 to 13,
						// and 3 points are kept and followed by seven "0".
						JSONArray temp_curve = json.optJSONArray("curve");
						if (temp_curve == null) {
							// 没请求到曲线数据，取10个相同的数据
							for (int i = 0; i < 10; i++) {
								attention.curve.add("0");
							}
						} else if (temp_curve.length() > 10) {
							for (int i = temp_curve.length() - 10; i < temp_curve
									.length(); i++) {
								// Blank points become "0"; the others go through checkPrice with
								// the goods price as fallback.
								if(temp_curve.get(i) == null || temp_curve.get(i).toString().equals("")) {
									attention.curve.add("0");
								} else {
									attention.curve.add(checkPrice("" + attention.goods.price,
											temp_curve.get(i).toString()));
								}
							}
						} else if (temp_curve.length() == 10) {
							for (int i = 0; i < temp_curve.length(); i++) {
								if(temp_curve.get(i) == null || temp_curve.get(i).toString().equals("")) {
									attention.curve.add("0");
								} else {
									attention.curve.add(checkPrice("" + attention.goods.price,
											temp_curve.get(i).toString()));
								}
							}
						} else {
							// 少于10个点，用0补齐
							for (int i = 0; i < temp_curve.length(); i++) {
								if(temp_curve.get(i) == null || temp_curve.get(i).toString().equals("")) {
									attention.curve.add("0");
								} else {
									attention.curve.add(checkPrice("" + attention.goods.price,
											temp_curve.get(i).toString()));
								}
							}
							for (int i = 0; i < 10 - temp_curve.length(); i++) {
								attention.curve.add("0");
							}
						}
						JSONArray temp_curve_word = json
								.optJSONArray("curve_word");
						if (temp_curve_word != null) {
							for (int i = 0; i < temp_curve_word.length(); i++) {
								attention.curve_word.add(temp_curve_word
										.get(i).toString());
							}
						}
						// When "ding" is absent, this fixed helper text is used.
						attention.ding = json.optString("ding", "小助手已为你盯此商品1天，1次");
						return attention;
					}
				} catch (Exception e) {
					QLog.LOGE("解析盯的商品信息出现了问题" + attention.goods);
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * 对于曲线的点做一个检测，原始价格超过6个字符时用缺省值代替
	 * @param p 目标价格--用作缺省值
	 * @param op 原始价格
	 */
	public static String checkPrice(String p , String op){
		// A point of seven or more characters, such as "1234.567" with eight, is replaced by the
		// goods price string; "99.5" is kept.
		if (op.length() > 6)
			return p;
		else
			return op;
	}
	
	/**
	 * Returns null, not an empty list, for a null or empty array; entries that fail to parse are
	 * skipped, so the list can be shorter than the array.
	 */
	public static List fromJsonArray(JSONArray array) {
		List goods = null;
		if (array != null && array.length() != 0) {
			int length = array.length();
			goods = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				AttentionGoods eachGoods = fromJson(array
						.optJSONObject(i));
				if (eachGoods != null) {
					goods.add(eachGoods);
				}
			}
		}
		return goods;
	}

	public AttentionGoods() {

	}


	public Goods getGoods() {
		return goods;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.goods, flags);
		dest.writeInt(this.up_or_down_flag);
		dest.writeFloat(this.up_or_down_price);
		dest.writeFloat(this.ding_price);
		dest.writeList(this.curve);
		dest.writeList(this.curve_word);
		dest.writeString(this.ding);
	}

}
