/*
 * Builds a flat record from either of two JSON shapes: one keyed by shop fields and one keyed by
 * channel fields. Both fill the same public fields from different keys, and callers pick the
 * factory that matches their payload. Each factory returns null for a null object. The record can
 * travel through an Android Parcel, whose layout is the write order in writeToParcel, or through
 * Java serialization.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renritor.android.app.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class DataBean implements Parcelable, Serializable {

    private static final long serialVersionUID = -395149866330985187L;
    public int id;
    public String name;
    public String intro;
    public int followed_num;
    public boolean is_followed;
    public int chaodi_valid_num;
    public int valid_num;
    public String first_image;
    public String first_name;
    public ImageUrl icons;
    public int goods_id;

    /**
     * Returns the channel_id value as text, or null only when the object itself is null; a missing
     * key gives an empty string from optString.
     */
    public static String fromJsonShopGetValidCounts(JSONObject json) {
        return json == null ? null : json.optString("channel_id");
    }

    public static DataBean fromJsonToShopBean(JSONObject json) {
        DataBean shop = null;
        if (json == null) {
            return shop;
        }
        shop = new DataBean();
        shop.id = Utils.getIntFromJsonString(json, "shop_id");
        shop.name = json.optString("shop_name");
        shop.valid_num = json.optInt("valid_num");
        // The avatar object supplies both the icon set and first_image, taken from its big entry;
        // without it both fields stay null.
        final JSONObject avatar = json.optJSONObject("avatar");
        if (avatar != null && !avatar.equals("")) {
            shop.icons = ImageUrl.fromJSON(avatar);
            shop.first_image = json.optJSONObject("avatar").optString("big");
        }
        shop.intro = json.optString("intro");
        shop.first_name = json.optString("first_name");
        shop.is_followed = json.optBoolean("is_followed");
        shop.followed_num = Utils.getIntFromJsonString(json, "followed_num");
        shop.goods_id = Utils.getIntFromJsonString(json, "goods_id");
        return shop;
    }

    public static DataBean fromJsonToChannelBean(JSONObject json) {
        DataBean shop = null;
        if (json == null) {
            return shop;
        }
        // Channel payloads use channel_desc for intro, a top-level first_image string and an icons
        // object instead of an avatar. Neither factory sets chaodi_valid_num, so it stays 0 unless
        // assigned directly.
        shop = new DataBean();
        shop.id = Utils.getIntFromJsonString(json, "channel_id");
        shop.name = json.optString("channel_name");
        shop.valid_num = json.optInt("valid_num");
        shop.intro = json.optString("channel_desc");
        shop.first_image = json.optString("first_image");
        shop.first_name = json.optString("first_name");
        shop.is_followed = json.optBoolean("is_followed");
        shop.followed_num = Utils.getIntFromJsonString(json, "followed_num");
        shop.icons = ImageUrl.fromChannelJSON(json.optJSONObject("icons"));
        shop.goods_id = Utils.getIntFromJsonString(json, "goods_id");
        return shop;

    }

    public static final Parcelable.Creator CREATOR = new DataBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The creator must read the values back in exactly this order; is_followed travels as one
     * byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeInt(this.followed_num);
        dest.writeByte((byte) (this.is_followed ? 1 : 0));
        dest.writeInt(this.chaodi_valid_num);
        dest.writeInt(this.valid_num);
        dest.writeString(this.first_image);
        dest.writeString(this.first_name);
        dest.writeParcelable(this.icons, flags);
        dest.writeInt(this.goods_id);
    }

}
