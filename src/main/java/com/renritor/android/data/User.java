/*
 * Holds a user profile parsed from server JSON and carries it between components as a Parcelable.
 * It also keeps one process-wide local user, stored in a file together with its channel
 * subscription list. get loads that local user lazily and caches it in a static field, and save
 * writes the cached instance back, so changes made on the object returned by get are what save
 * persists. The static helpers build a placeholder "all shops" user and pick a drawable for each
 * user id.
 */
package com.renritor.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renritor.android.R;
import com.renritor.android.activity.SubscribeObject;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class User implements Parcelable, Serializable 
	{
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_CORPORATE = 1;
	
	private static final long serialVersionUID = 6778800537192627398L;
    public long id;
    public long uid;
    public int utype;  //  0 普通用户 TYPE_NORMAL  1 公司 TYPE_CORPORATE
    public String user_sign;
    public String name;
    public String intro;
    public String email;
    public String location;
    public int weishang;
    public ImageUrl avatar;
    public String mobile_number;//	用户电话
    public String wx_id;//	绑定的微信号
    public int is_fabu_ac;
    //微商返利相关
    public int weishang_status;
    public int weishang_status_count;
    public String ws_title;
	public String ws_desc;
    
    public static final Parcelable.Creator CREATOR = new UserCreator();
    
    public String getBigAvatar(){
	    return (avatar == null) ? null : avatar.big;
    }
    
    public String getSmallAvatar(){
    	return (avatar == null) ? null : avatar.tiny;
    }
    public String getMiddleAvatar(){
    	return (avatar == null) ? null : avatar.middle;
    }
    
	/**
	 * Returns null for null input. The "uid" key fills id, not uid, and "type" fills utype.
	 */
	public static User fromJSON(JSONObject json) {
		User user = null;
		if(json == null){
			
		}else{
			user = new User();
			user.id = json.optLong("uid");
			user.utype = json.optInt("type");
			user.user_sign = json.optString("user_sign");
			user.name = json.optString("name");
			user.intro = json.optString("intro");
			user.email = json.optString("email");
			user.location = json.optString("location");
			user.avatar = ImageUrl.fromJSON(json.optJSONObject("avatar"));
			user.mobile_number = json.optString("mobile_number");
			user.weishang = Utils.getIntFromJsonString(json, "is_weishang");
			
			//ws status
			user.weishang_status = Utils.getIntFromJsonString(json, "weishang_status");
			user.weishang_status_count = Utils.getIntFromJsonString(json, "weishang_status_count");
			user.ws_title = json.optString("ws_title");
			user.ws_desc = json.optString("ws_desc");
		}
		return user;
	}
	//----------------for parcelable----------------//
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel format: the reader behind CREATOR must read the same types
		// in this same order, so adding or moving a field means changing both.
		dest.writeLong(id);
		dest.writeInt(utype);
		dest.writeString(user_sign);
		dest.writeString(name);
		dest.writeString(intro);
		dest.writeString(email);
		dest.writeString(location);
		dest.writeParcelable(avatar, flags);
		dest.writeString(mobile_number);
		dest.writeInt(weishang);
		dest.writeInt(weishang_status);
		dest.writeInt(weishang_status_count);
	}
	
/**
 * Looks up a drawable named "ic_channel_" plus the user id, so id 12 gives ic_channel_12.
 * getIdentifier returns 0 when no such resource exists, and a null user also leaves 0, so both
 * cases fall back to ic_channel_default.
 */
public static int getLocalUserHeadRes(User user) {
		
		int res = 0;
		if (user!=null) {
			res = QApplication.getApp().getResources().getIdentifier(
					"ic_channel_" + user.id, "drawable", QApplication.getApp().getPackageName());
		}
		return (res > 0) ? res : R.drawable.ic_channel_default;
		
	}
	
	public static User creatAllShop(Context context) {
	    	
		    User user = new User();
		    user.id = -1;
		    user.user_sign = "";
		    user.utype = 0;
		    user.name = context.getString(R.string.all_shop);
		    ImageUrl url = new ImageUrl();
		    url.small = "drawable://" + R.drawable.ic_channel_item_label_small;
		    url.middle = "drawable://" + R.drawable.ic_channel_item_label_small;
		    url.big = "drawable://" + R.drawable.ic_channel_item_label_small;
		    user.avatar = url;
		    
		    return user;
    }  

	/** 本机用户：保存在本地文件里的频道订阅记录 */
	private static final String LOCAL_FILE = "local_user.obj";
	/**
	 * Cached after the first get and shared by every caller in the process.
	 */
	private static User localUser;
	private List subscribeList;

	/**
	 * Reads the file only while the cache is empty. If reading yields null, a blank User is cached
	 * instead, so this never returns null.
	 */
	public static User get(Context context) {
		if (localUser == null) {
			localUser = (User) FileUtils.readObjectFromFile(context, LOCAL_FILE);
			if (localUser == null) {
				localUser = new User();
			}
		}
		return localUser;
	}

	public static void save(Context context) {
		// Calls get first, so saving before any load writes back the file's current contents or a
		// blank user.
		FileUtils.saveObjectToFile(context, LOCAL_FILE, get(context));
	}

	public List getSubscribeList() {
		return subscribeList;
	}

	public void setSubscribeList(List subscribeList) {
		this.subscribeList = subscribeList;
	}

	/**
	 * Linear scan that returns the first entry with the given channel id, or null when the list is
	 * unset or has no match. The list must hold only SubscribeObject items, or the cast in the
	 * loop fails.
	 */
	public SubscribeObject getSubscribeObject(int channelId) {
		if (subscribeList != null) {
			for (SubscribeObject object : (List<SubscribeObject>) subscribeList) {
				if (object.getChannelId() == channelId) {
					return object;
				}
			}
		}
		return null;
	}
}
