/*
 * Holds the share-target codes, which run 0 through 5 with no gaps, and the WeChat app id that
 * WebActivity and WebFragment pass to WXAPIFactory.createWXAPI and registerApp.
 */
package com.renritor.android.constants;

public class Constant {

	/** 分享去向，取值与 SelectShareDialog 的 SHARE_TYPE_* 相同 */
	public static final int SHARE_TYPE_WEIBO = 0;
	public static final int SHARE_TYPE_WX_SESSION = 1;
	public static final int SHARE_TYPE_QQ = 2;
	public static final int SHARE_TYPE_WX_TIMELINE = 3;
	public static final int SHARE_TYPE_QZONE = 4;
	public static final int SHARE_TYPE_RENREN = 5;

	/** 源码里的应用 id 已被抹去（同 TencentWrapper.QQ_APP_ID），保留占位 */
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	public static String getWEIXIN_APP_ID() {
		return WEIXIN_APP_ID;
	}
}
