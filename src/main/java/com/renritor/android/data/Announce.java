/*
 * Holds a timed announcement with a title, start and stop times, a status flag and its list of
 * activities, built from JSON or moved between components as a Parcelable. fromJSON turns times in
 * seconds into milliseconds and shifts the start. getNextStartTime steps the start forward by
 * whole days. getTodayStartTime and getTodayEndTime move the time of day onto today's date.
 */
package com.renritor.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Announce implements Parcelable, Serializable {
    private static final long serialVersionUID = -6167320088280751498L;
    /**
     * Values meant for notify; neither fromJSON nor the parcel code sets notify, so it stays 0
     * after either.
     */
    public static final int NOTIFY_ENABLED = 1;
    public static final int NOTIFY_IGNORE = -1;
    public static Announce fromJSON(JSONObject json) {
        if (json == null)
            return null;
        Announce announce = new Announce();
        announce.hour = Utils.getIntFromJsonString(json,"hour");
        announce.title = json.optString("title");
        // Seconds become milliseconds after adding 600 seconds: start_time 1000 gives (1000 + 600)
        // * 1000 = 1,600,000.
        announce.start_time = (json.optLong("start_time") + 600) * 1000l;
        // Converted to milliseconds with no offset, unlike start_time.
        announce.stop_time = json.optLong("stop_time") * 1000l;
        announce.status = json.optBoolean("status");
        // Is null when the key is missing, and getAllGoods_num then throws NullPointerException.
        announce.activitys = Activity.FromJsonArray(json.optJSONArray("activitys"));
        announce.daytime = json.optLong("daytime");
        return announce;
    }
    /**
     * Adds goods_num over all activities; an empty list gives 0.
     */
    public int getAllGoods_num(){
        int goods_num = 0;
        for(Activity item : activitys){
            goods_num += item.goods_num;
        }
        return goods_num;
    }

    public String getTitle(){
        return title;
    }
    /**
     * Adds one day (86,400,000 ms) until the time is no longer before now: a start at 10:00
     * yesterday and a clock at 09:00 today give 10:00 today. A start far in the past loops once
     * per elapsed day.
     */
    public long getNextStartTime() {
        long current = System.currentTimeMillis();
        long time = start_time;
        while (time < current) {
            time += 24 * 60 * 60 * 1000;
        }
        return time;
    }

    public long getTodayStartTime() {
        return toTodayAt(start_time);
    }

    public long getTodayEndTime() {
        return toTodayAt(stop_time);
    }

    /**
     * Copies hour, minute and second onto today's date in the default time zone; milliseconds come
     * from the current clock because the calendar is not cleared. A stop at 22:30:00 on any date
     * becomes 22:30:00 today.
     */
    private long toTodayAt(long time) {
        Calendar calendar = Calendar.getInstance();
        Calendar time_calendar = Calendar.getInstance();
        time_calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, time_calendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, time_calendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, time_calendar.get(Calendar.SECOND));
        return calendar.getTimeInMillis();
    }

    /**
     * Returns null for a null array, unlike AddressAttribute.fromJSONArray, which returns an empty
     * list.
     */
    public static List fromJSONArray(JSONArray array) {
        List list = null;
        if (array != null) {
            int length = array.length();
            list = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                Announce announce = Announce.fromJSON(array.optJSONObject(i));
                if (announce != null)
                    list.add(announce);
            }
        }
        return list;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads in this same order; status travels as a byte, 1 for true and 0
        // for false.
        dest.writeInt(hour);
        dest.writeString(title);
        dest.writeLong(start_time);
        dest.writeLong(stop_time);
        dest.writeByte((byte) (status?1:0));
        dest.writeList(activitys);
        dest.writeLong(daytime);
    }
    public static final Parcelable.Creator<Announce> CREATOR = new Parcelable.Creator<Announce>() {
        public Announce createFromParcel(Parcel in) {
            Announce announce = new Announce();
            announce.hour = in.readInt();
            announce.title = in.readString();
            announce.start_time = in.readLong();
            announce.stop_time = in.readLong();
            announce.status = in.readByte() == 1;
            announce.activitys = new ArrayList<Activity>();
            // readList fills an existing list, and needs the Activity class loader to rebuild the
            // Parcelable entries.
            in.readList(announce.activitys, Activity.class.getClassLoader());
            announce.daytime = in.readLong();
            return announce;
        }
        public Announce[] newArray(int size) {
            return new Announce[size];
        }
    };

    public int hour;
    public int notify;// 0 初始化 1提醒 -1忽略
    public String title;
    public long start_time;
    public long stop_time;
    public boolean status;
    public List<Activity> activitys;
    public long daytime;
}
