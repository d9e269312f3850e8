/*
 * Turns one activity record from JSON into an Activity with a nested Shop, and moves it between
 * Android components as a Parcelable. fromJson reads the shop's id, name and avatar from flat keys
 * of the same JSON object into shop.dataBean. FromJsonArray applies fromJson to each array
 * element. writeToParcel and CREATOR must stay in the same field order.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity implements Parcelable, Serializable {
    public int activity_id;
    public String activity_name;
    public Shop shop;
    public int goods_num;

    /**
     * Returns null, not an empty list, for a null array; elements that are not objects give null
     * from optJSONObject and fromJson and are dropped, so the list can be shorter than the array.
     */
    public static List FromJsonArray(JSONArray jsonArray){
        if(jsonArray == null){
            return null;
        }
        int length = jsonArray.length();
        List aryList = new ArrayList(length);

        for(int i = 0; i < length; i++){
            Activity item = Activity.fromJson(jsonArray.optJSONObject(i));
            if (item != null)
                aryList.add(item);
        }
        return aryList;
    }

    public static Activity fromJson(JSONObject json) {
        if (json == null) return null;
        Activity activity = new Activity();
        // The Shop is created before the shop fields below are filled, since they are written
        // through it.
        activity.shop = new Shop();
        activity.activity_id = Utils.getIntFromJsonString(json, "activity_id");
        activity.activity_name = json.optString("activity_name");
        // The shop data comes from flat keys shop_id, shop_name and avatar, not from a nested shop
        // object.
        activity.shop.dataBean.id = Utils.getIntFromJsonString(json, "shop_id");
        activity.shop.dataBean.name = json.optString("shop_name");
        activity.shop.dataBean.icons = ImageUrl.fromJSON(json.optJSONObject("avatar"));
        activity.goods_num = Utils.getIntFromJsonString(json, "goods_num");
        return activity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Activity> CREATOR = new Creator<Activity>() {
        @Override
        public Activity createFromParcel(Parcel source) {
            Activity activity = new Activity();
            activity.activity_id = source.readInt();
            activity.activity_name = source.readString();
            activity.shop = source.readParcelable(Shop.class.getClassLoader());
            activity.goods_num = source.readInt();
            return activity;
        }

        @Override
        public Activity[] newArray(int size) {
            return new Activity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, parcelable, int must match createFromParcel exactly, or fields
        // are read into the wrong slots.
        dest.writeInt(activity_id);
        dest.writeString(activity_name);
        dest.writeParcelable(shop, flags);
        dest.writeInt(goods_num);
    }
}
