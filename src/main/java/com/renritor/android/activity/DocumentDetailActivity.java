package com.renritor.android.activity;

import android.app.Activity;

/**
 * 文章页推送链接（com.renritor.push.document）的文档详情：链接 JSON 的 title、url 以 SimpleWebViewActivity 打开
 */
public class DocumentDetailActivity extends SimpleWebViewActivity {

	public static void startActivity(Activity activity, String json) {
		startDetail(activity, DocumentDetailActivity.class, json, null);
	}
}
