/*
 * Reports whether any network connection exists, counting every type except TYPE_NONE as
 * connected.
 */
package com.renritor.android.network;

import android.content.Context;

import com.renritor.android.app.NetworkUtil;

public class NetWorkHelper {

	/** 当前是否有可用的网络连接 */
	public static boolean IsHaveInternet(Context context) {
		return NetworkUtil.getNetworkType(context) != NetworkUtil.TYPE_NONE;
	}
}
