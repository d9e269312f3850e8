/*
 * Broadcast receiver bound to a SimpleArticleGoodsListFragment. Its onReceive ignores every intent
 * it gets.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArticleReceiver extends BroadcastReceiver {
	final SimpleArticleGoodsListFragment fragment;

	ArticleReceiver(SimpleArticleGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
