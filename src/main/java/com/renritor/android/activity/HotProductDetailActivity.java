/*
 * Supplies only a launcher that hands this class, the link JSON and the title to
 * SimpleWebViewActivity's startDetail.
 */
package com.renritor.android.activity;

import android.content.Context;

/**
 * 文章页推送链接（com.renritor.push.hot_goods）的热卖商品详情：链接 JSON 的 title、url 以 SimpleWebViewActivity 打开
 */
public class HotProductDetailActivity extends SimpleWebViewActivity {

	public static void startActivity(Context context, String json, String title) {
		startDetail(context, HotProductDetailActivity.class, json, title);
	}
}
