/*
 * Holds the avatar, nickname and group code of a report's author, read from JSON.
 */
package com.renritor.android.data;

import com.renritor.android.app.Utils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 试用报告的用户
 */
public class TryReportUserData implements Serializable {
	private static final long serialVersionUID = -6949974738061185837L;
	public String avatar_url;// 头像
	public String nickname;// 昵称
	public int tuan_group;// 用户类型

	/**
	 * Always returns an object; a null input leaves the strings null and tuan_group at 0, which
	 * getUserType shows as "用户".
	 */
	public static TryReportUserData fromJson(JSONObject jobj) {
		TryReportUserData user = new TryReportUserData();
		if (jobj != null) {
			user.avatar_url = Utils.getStringFromJson(jobj, "avatar_url");
			user.nickname = Utils.getStringFromJson(jobj, "nickname");
			user.tuan_group = Utils.getIntFromJsonString(jobj, "tuan_group");
		}
		return user;
	}
}
