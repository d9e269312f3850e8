/*
 * Turns JSON into a tree of channels and answers follow, selection and icon questions about it.
 * fromJson reads the shared fields through DataBean and makes the icon URL absolute. It then
 * parses the "sub" array recursively into children that point back to the new channel, and adds
 * their valid_num to its own. Only channels with a parent count as selectable or subscribable.
 * Parceling writes dataBean, icon, parent_id and is_like, but not subs or parent.
 */
package com.renritor.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Channel implements Parcelable, Serializable, Comparable {

	private static final long serialVersionUID = -8014182640620742915L;
	
	public static final int ALL_CHANNEL_ID = -1;
	public static final int EMPTY_CHANNEL_ID = 0;
	public int parent_id;
	public String icon;
	public boolean  is_like;
	public List subs;
	public Channel parent;
	public DataBean dataBean = new DataBean();
	
	public Channel() {
	}

	/**
	 * A null array gives an empty list rather than null. Entries that fail to parse are skipped,
	 * and each kept child gets topChannel as its parent.
	 */
	public static List fromJSONArray(JSONArray array, Channel topChannel) {
		List channels = null;
		if (array == null) {
			channels = new ArrayList();
		} else {
			int length = array.length();
			channels = new ArrayList(length);
			for (int i = 0; i < length; i++) {
				Channel channel = fromJson(array.optJSONObject(i));
				if (channel != null) {
					channels.add(channel);
					channel.parent = topChannel;
				}
			}
		}
		return channels;
	}

	public static Channel fromJson(JSONObject json) {
		Channel channel = null;
		if (json != null) {
			channel = new Channel();
			channel.dataBean = DataBean.fromJsonToChannelBean(json);
			channel.parent_id = Utils.getIntFromJsonString(json, "parent_id");
			JSONObject icons = json.optJSONObject("icons");
			if (icons != null) {
				String icon = icons.optString("android_grey_icon_url");
				// Only non-empty relative paths get the host prefix; an absolute "http" or "https"
				// URL is kept as it is.
				if (!TextUtils.isEmpty(icon) && !icon.startsWith("http")) {
					icon = "http://app.example/" + icon;
				}
				channel.icon = icon;
			}

			channel.subs = Channel.fromJSONArray(json.optJSONArray("sub"), channel);
			channel.is_like = true;
			// Children are parsed first, so their totals already include their own subtrees. A
			// parent with 2 and children with 3 and 4 ends up with 9.
			for(Channel child: (List<Channel>)channel.subs) {
				channel.dataBean.valid_num += child.dataBean.valid_num;
			}
		}
		return channel;
	}

	public int subsCount() {
		return subs == null ? 0 : subs.size();
	}

	public boolean hasSelectedChild() {
		if (subs != null) {
			for (Channel child : (List<Channel>) subs) {
				if (child.isSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isSelected() {
		// A top-level channel never reports selected, even when its followed flag is true.
		return parent != null ? dataBean.is_followed : false;
	}
	public boolean isFollowed() {
		return dataBean.is_followed;
	}
	
	public boolean isSubcribable() {
		return parent != null;
	}

	public void setStatus(boolean status) {
		dataBean.is_followed = status;
	}


	@Override
	public int compareTo(Object o) {
		return compareTo((Channel)o);
	}
	
	public int compareTo(Channel another) {
		// Returns 0 for every pair, so a stable sort such as Collections.sort leaves the order
		// unchanged.
		return 0;
	}
	
    public static final Parcelable.Creator CREATOR = new ChannelCreator();

	@Override
    public int describeContents() {
        return 0;
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator has to read these fields back in this same order.
        dest.writeParcelable(this.dataBean, flags);
        dest.writeString(this.icon);
        dest.writeInt(this.parent_id);
        dest.writeByte((byte) (this.is_like ? 1 : 0));
    }

	public int getIconResId() {
		return getChannelIconResId(dataBean.id);
	}
	
	public static int getChannelIconResId(int channelId) {
		Context ctx = QApplication.getApp();
		String iconName = "fengmian_" + channelId;
		int iconResId = ctx.getResources().getIdentifier(iconName, "drawable", ctx.getPackageName());
		// getIdentifier returns 0 when no drawable has the name; channel 12 looks up "fengmian_12"
		// and falls back to the generic icon if it is missing.
		if (iconResId <= 0) {
			iconResId = R.drawable.ic_channel;
		}
		return iconResId;
	}
	
	public static int getDefaultLoadingResId(int channelId) {
		Context ctx = QApplication.getApp();
		String resName = "defalut_loading_image_channel_"+channelId;
		int defaultResId = ctx.getResources().getIdentifier(resName, "drawable", ctx.getPackageName());
		// Uses the same name lookup and fallback as getChannelIconResId.
		if (defaultResId <= 0) {
			defaultResId = R.drawable.ic_channel;
		}
		return defaultResId;
	}
}
