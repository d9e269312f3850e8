/*
 * Holds the bridge API host and completeUrl, which appends "&uid=" plus the current account's uid,
 * so uid 42 adds "&uid=42".
 */
package com.renritor.android.constants;

import android.content.Context;

import com.renritor.android.data.Account;

public class APIConstance {

	/** 网页经 JS 桥交来的接口路径（以 / 开头）的主机 */
	public static final String JSHOST = "http://api.example";

	/** 旧版 index.php?app=public&… 接口：补上当前用户 */
	public static String completeUrl(Context context, String url) {
		return url + "&uid=" + Account.get().getUid();
	}
}
