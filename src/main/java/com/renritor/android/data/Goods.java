/*
 * Parses one goods item from a JSON object into public fields, converting timestamps, prices and
 * counts. It also pulls in shop, channel, tag and activity data from nested objects. fromJsonArray
 * runs the same parser over an array, and idsFromJSONArray takes only each element's id. The
 * object can travel through an Android Parcel, laid out by the write order in writeToParcel, or
 * through Java serialization.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Goods implements Parcelable, Serializable {

    private static final long serialVersionUID = 2911736475377151752L;

    public long id;
    public String name;
    public long create_time;
    /**
     * Not read by fromJson, so it starts false for parsed items and is only carried through the
     * parcel.
     */
    public boolean isRead;
    public long start_time;
    public long end_time;
    public float price;
    public float mprice;
    public float lprice;
    public String goods_image;
    public String goods_min_image;
    public String goods_url;
    public String goods_new_url;
    public String goods_short_url;
    public float market_price;
    public int channel_id;
    public String source_id;
    public int digg_num;//顶数
    public int collection_num;//收藏数
    public List tags;
    public List goodsTag;
    /**
     * Starts as an empty Shop, but fromJson replaces it with whatever Shop.fromJSON returns.
     */
    public Shop shop = new Shop();
    public Channel channel;

    public String radar;
    public String radar_tip;
    public boolean has_wap;//是否有手机页
    public int activity_id;
    public String activity_name;
    public boolean digg_status;//顶的状态
    public boolean collection_status;//收藏的状态
    public int sale_count;//成交量
    public float order_price;

    public int notify;
    public int model;
    public String words;

    public boolean is_hot;

    public int is_recommend;
    public int is_baoyou;
    public String last_create_time_gid;

    public int price_flag;
    
    public String details_words;
    public int day_hour_hot_count;

    /**
     * Keeps the array length: a slot whose element is not an object stays 0, and a null array
     * gives null.
     */
    public static int[] idsFromJSONArray(JSONArray array) {
        int[] ids = null;
        if (array == null) {
            return ids;
        }
        int length = array.length();
        ids = new int[length];
        for (int i = 0; i < length; i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                ids[i] = json.optInt("id");
            }
        }
        return ids;
    }

    public static Goods fromJson(JSONObject json) {
        Goods goods = null;
        if (json == null) {
            return goods;
        }
        goods = new Goods();
        // One try block covers every field, so a failing step, such as a non-numeric market_price,
        // stops filling at that point but still returns the partly filled object.
        try {
            goods.id = json.optLong("goods_id");
            goods.name = json.optString("goods_name");
            // Timestamps are multiplied by 1000, seconds to milliseconds, e.g. 1500000000 becomes
            // 1500000000000.
            goods.create_time = 1000 * Utils.getLongFromJsonString(json, "create_time");
            goods.start_time = 1000 * Utils.getLongFromJsonString(json, "start_time");
            goods.end_time = 1000 * Utils.getLongFromJsonString(json, "stop_time");
            goods.update_price_time = 1000 * Utils.getLongFromJsonString(json, "update_price_time");
            goods.first_create_time = 1000 * Utils.getLongFromJsonString(json, "first_create_time");
            goods.goods_image = json.optString("goods_image");
            goods.goods_min_image = json.optString("goods_min_image");
            goods.goods_url = json.optString("goods_url");
            goods.goods_new_url = json.optString("goods_new_url");
            // optString gives an empty string rather than null for a missing key, so this branch
            // always runs; it replaces the {i} placeholder with the URL-encoded user sign from
            // Account.
            if (null != goods.goods_new_url) {
                try {
                    goods.goods_new_url = goods.goods_new_url.replace("{i}", URLEncoder.encode(Account.get().getUser_sign(), "utf8"));
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 encoding is unavailable, the URL keeps its placeholder and parsing
                    // goes on.
                    e.printStackTrace();
                }
            }
            goods.goods_short_url = json.optString("goods_short_url");
            goods.lprice = Utils.getFloatFromJsonString(json, "lprice");
            goods.mprice = Utils.getFloatFromJsonString(json, "mprice");
            goods.price = Utils.getFloatFromJsonString(json, "price");
            goods.order_price = Utils.getFloatFromJsonString(json, "order_price");
            // These use Float.parseFloat and Integer.parseInt with a "0" default, so a missing key
            // gives 0 but a non-numeric value throws into the outer catch.
            goods.market_price = Float.parseFloat(json.optString("market_price", "0"));
            goods.channel_id = Integer.parseInt(json.optString("channel_id", "0"));
            goods.source_id = json.optString("source_id");


            goods.digg_num = Integer.parseInt(json.optString("digg_num", "0"));
            goods.collection_num = Integer.parseInt(json.optString("collection_num", "0"));
            goods.tags = Tag.fromJSON(json.optJSONArray("tags"));
            goods.shop = Shop.fromJSON(json.optJSONObject("shop"));
            goods.channel = Channel.fromJson(json.optJSONObject("channel"));
            goods.radar = json.optString("radar");
            goods.radar_tip = json.optString("radar_tip");
            goods.has_wap = json.optBoolean("has_wap");
            // Activity id and name come from the nested activity object, not from the top level.
            goods.activity_id = Utils.getIntFromJsonString(json.optJSONObject("activity"), "activity_id");
            goods.activity_name = Utils.getStringFromJson(json.optJSONObject("activity"), "activity_name");
            goods.digg_status = json.optBoolean("digg_status");
            goods.collection_status = json.optBoolean("collection_status");
            goods.sale_count = json.optInt("sale_count");
            // notify and model are never read from JSON; they start at 0 for every parsed item.
            goods.notify = 0;
            goods.model = 0;
            goods.words = json.optString("words");
            goods.is_hot = json.optBoolean("is_hot", false);

            goods.is_recommend = Utils.getIntFromJsonString(json,"is_recommend");
            goods.is_baoyou = Utils.getIntFromJsonString(json,"is_baoyou");
            goods.last_create_time_gid = json.optString("last_create_time_gid");
            goods.goodsTag = GoodsTag.fromJSON(json.optJSONArray("goods_tag"));
            // After this step goodsTag is non-null: a null result, or a list printing as [null],
            // is replaced with an empty list.
            if (goods.goodsTag == null || goods.goodsTag.toString().equals("[null]")) {
                goods.goodsTag = new ArrayList();
                goods.goodsTag.clear();
            }
            goods.price_flag = json.optInt("price_flag");
            goods.details_words = json.optString("details_words","");
            // Filled from the 24_hour_hot_count key, which is not a legal Java identifier.
            goods.day_hour_hot_count = json.optInt("24_hour_hot_count");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goods;
    }

    /**
     * Returns null, not an empty list, for a null or empty array; null elements are skipped, so
     * the result can be shorter than the array.
     */
    public static List fromJsonArray(JSONArray array) {
        List goodslist = null;
        if (array == null || array.length() == 0) {
            return goodslist;
        }
        int length = array.length();
        goodslist = new ArrayList(length);
        for (int i = 0; i < length; i++) {
            Goods pod = Goods.fromJson(array.optJSONObject(i));
            if (pod != null) {
                goodslist.add(pod);
            }
        }
        return goodslist;
    }

    public boolean isCollected() {

        return this.collection_status;
    }

    public void unsetCollected() {
        this.collection_status = false;
    }

    /**
     * Rounds twenty times the price up to a whole score, e.g. price 2.52 gives 50.4 and a score of
     * 51.
     */
    public int getExchageScore() {
        return (int) Math.ceil(price * 20);
    }

    /**
     * Filled by fromJson from update_price_time and first_create_time, each multiplied by 1000;
     * both default to 0.
     */
    public long update_price_time = 0;
    public long first_create_time = 0;

    public static final Parcelable.Creator CREATOR = new GoodsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The creator must read values in exactly this order, and booleans go out as one byte, 1 or 0.
     * tags and goodsTag are not part of the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.create_time);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeLong(this.update_price_time);
        dest.writeLong(this.first_create_time);
        dest.writeString(this.goods_image);
        dest.writeString(this.goods_min_image);
        dest.writeString(this.goods_url);
        dest.writeString(this.goods_new_url);
        dest.writeString(this.goods_short_url);
        dest.writeFloat(this.price);
        dest.writeFloat(this.mprice);
        dest.writeFloat(this.lprice);
        dest.writeFloat(this.market_price);
        dest.writeFloat(this.order_price);
        dest.writeInt(this.channel_id);
        dest.writeString(this.source_id);
        dest.writeInt(this.digg_num);
        dest.writeInt(this.collection_num);
        dest.writeString(this.radar);
        dest.writeString(this.radar_tip);
        dest.writeByte(this.has_wap ? (byte) 1 : (byte) 0);
        dest.writeInt(this.activity_id);
        dest.writeString(this.activity_name);
        dest.writeByte(this.digg_status ? (byte) 1 : (byte) 0);
        dest.writeByte(this.collection_status ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);

        dest.writeParcelable(this.shop, flags);
        dest.writeParcelable(this.channel, flags);
        dest.writeInt(this.sale_count);
        dest.writeInt(this.notify);
        dest.writeInt(this.model);
        dest.writeString(this.words);

        dest.writeByte((byte) (this.is_hot ? 1 : 0));

        dest.writeInt(this.is_recommend);
        dest.writeInt(this.is_baoyou);
        dest.writeString(this.last_create_time_gid);
        dest.writeInt(this.price_flag);
        dest.writeString(details_words);
        dest.writeInt(day_hour_hot_count);
    }
}
