/*
 * Parses goods tags from JSON into public fields, skipping any entry whose tag_id is 76, and keeps
 * at most one tag per array. Tags can travel through an Android Parcel, laid out by the write
 * order in writeToParcel, or through Java serialization.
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

public class GoodsTag implements Parcelable, Serializable {

    private static final long serialVersionUID = -2087261854842330255L;
    public int tag_id;// 标签ID
    public String tag_name;// 标签名
    public String pinyin;
    public String tag_desc;// 标签描述
    public int followed_num;// 关注数
    public String tag_type;// 标签类型
    public String temp_template;
    public String final_template;
    public String is_goods;
    public int is_business;

    /**
     * Returns null for a null object and also for tag id 76, so callers must handle null even for
     * non-null input.
     */
    public static GoodsTag fromJSON(JSONObject json) {

        if (json == null) {
            return null;
        }
        GoodsTag tag = new GoodsTag();
        tag.tag_id = Utils.getIntFromJsonString(json, "tag_id");
        // Only tag_id is read before this check; the other fields are parsed only for accepted
        // tags.
        if (tag.tag_id != 76) {
            tag.tag_name = json.optString("tag_name");
            tag.pinyin = json.optString("pinyin");
            tag.tag_desc = json.optString("tag_desc");
            tag.followed_num = Utils.getIntFromJsonString(json, "followed_num");
            tag.tag_type = json.optString("tag_type");
            tag.temp_template = json.optString("temp_template");
            tag.final_template = json.optString("final_template");
            tag.is_goods = json.optString("is_goods");
            tag.is_business = Utils.getIntFromJsonString(json, "is_business");

            return tag;

        } else {
            return null;
        }

    }

    /**
     * A null array gives null; otherwise the result is a list, empty when no element yields a tag,
     * because null and excluded entries are skipped. Goods reaches this overload by passing
     * optJSONArray.
     */
    public static List fromJSON(JSONArray array) {

        List<GoodsTag> taglist = null;
        if (array != null) {
            taglist = new ArrayList<GoodsTag>(array.length());
            // The loop stops as soon as the list holds one tag, e.g. entries with ids 76, 5 and 9
            // yield only tag 5.
            for (int i = 0; i < array.length(); i++) {
                GoodsTag tag = GoodsTag.fromJSON(array.optJSONObject(i));
                if (taglist != null && tag != null) {
                    taglist.add(tag);
                }
                // 只保留第一个有效标签
                if (taglist.size() == 1) {
                    return taglist;
                }
            }
        }

        return taglist;
    }

    public static final Parcelable.Creator CREATOR = new GoodsTagCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the parcel layout the creator must follow.
        dest.writeInt(this.tag_id);
        dest.writeString(this.tag_name);
        dest.writeString(this.pinyin);
        dest.writeString(this.tag_desc);
        dest.writeInt(this.followed_num);
        dest.writeString(this.tag_type);
        dest.writeString(this.temp_template);
        dest.writeString(this.final_template);
        dest.writeString(this.is_goods);
        dest.writeInt(this.is_business);
    }
}
