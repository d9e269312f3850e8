/*
 * Message 0 hands the fragment's mArticles to the adapter before finishing the load; message 1
 * only finishes it. Other messages are ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class MySharedArticleHandler extends Handler {
	final MySharedArticleFragment fragment;

	MySharedArticleHandler(MySharedArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			fragment.adapter.setData(fragment.mArticles);

			fragment.onFinishLoadData();

		} else if (msg.what == 1) {
			fragment.onFinishLoadData();
		}
	}
}
