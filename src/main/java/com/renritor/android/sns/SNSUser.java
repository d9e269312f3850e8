/*
 * Profile of a social-network user, kept both Serializable for file storage and Parcelable for
 * passing between components. writeToParcel uses a fixed field order, which any reader of the
 * parcel must follow.
 */
package com.renritor.android.sns;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SNSUser implements Parcelable, Serializable {
	/**
	 * A fixed serialVersionUID keeps previously saved user files readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	public String uid;
	public String uname;
	public String nickName;
	public String avatarUrl;
	public String description;
	public int utype; // 1 新浪微博 2 QQ 3 人人

	public static final Parcelable.Creator CREATOR = new SNSUserCreator();

	/**
	 * Any utype other than 1, 2 or 3 maps to an empty string.
	 */
	public String getTypeName() {
		switch (utype) {
		case 1:
			return "sina";
		case 2:
			return "qq";
		case 3:
			return "renren";
		default:
			return "";
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(avatarUrl);
		dest.writeString(nickName);
		dest.writeInt(utype);
		dest.writeString(uid);
		dest.writeString(uname);
		dest.writeString(description);
	}
}
