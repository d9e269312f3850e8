/*
 * Runs group-buy show-order UI steps by msg.what. 0 picks images, 1 confirms success and finishes,
 * 2 reports a network failure, and 3 opens a picture viewer from a list of paths.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.utils.Qoast;

import java.util.ArrayList;

class ShowOrderHandler extends Handler {

	final ShowOrderOfGroupBuyActivity activity;

	ShowOrderHandler(ShowOrderOfGroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			activity.imageIndex = msg.arg1;
			activity.pickImages();
			break;
		case 1:
			Qoast.showToast("晒单成功");
			activity.finish();
			break;
		case 2:
			Qoast.showToast("网络异常，请重试");
			break;
		case 3:
			// msg.obj must hold an ArrayList of path strings, and arg1 holds the starting index.
			ArrayList<String> imgPath = (ArrayList<String>) msg.obj;
			activity.openBigPicture(imgPath, msg.arg1);
			break;

		default:
			break;
		}
	}

}
