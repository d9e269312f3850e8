/*
 * Handles the server reply to a request that adds or removes a goods item from the user's watched
 * list, showing a centered toast and re-enabling the tapped layout. Replies with errno 0, 1512 or
 * 1513 count as success. Any other errno, and any request error, sends a local "change_collection"
 * broadcast that carries the goods, the opposite of isAdd and success set to false.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class CollectionToggleListener extends SimpleResponseListener {
	final Account account;
	/**
	 * Unboxed in both callbacks, so a null flag throws NullPointerException there.
	 */
	final Boolean isAdd;
	final Goods goods;
	final RelativeLayout layout;

	CollectionToggleListener(
			final Account account, 
			final Boolean flag, 
			final Goods goods,
			final RelativeLayout layout) {
		super();
		this.account = account;
		this.isAdd = flag;
		this.goods = goods;
		this.layout = layout;
	}

	@Override
	public void onSucceed(JSONObject json) {
		super.onSucceed(json);
		QLog.LOGD("account:返回了");
		String errno = json.optString("errno");
		if (errno.equals("0") || errno.equals("1512")
				|| errno.equals("1513")) {
			// When isAdd is true the toast reports that the item was removed; when it is false,
			// that the item was added.
			if (isAdd) {
				QLog.LOGD("account:toast显示了");
				Toast toast = Toast.makeText(QApplication.getApp(), "取消盯的商品成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				QLog.LOGD("account:toast显示了");
				Toast toast = Toast.makeText(QApplication.getApp(), "恭喜，添加盯的商品成功", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		} else {
			Toast.makeText(QApplication.getApp(), R.string.network_error,
					Toast.LENGTH_SHORT).show();

			// 发送收藏广播
			Intent intent = new Intent("change_collection");
			intent.putExtra("data", (Parcelable) goods);
			// The inverse of isAdd: isAdd true puts false here.
			intent.putExtra("collection", !isAdd);
			intent.putExtra("success", false);
			LocalBroadcastManager.getInstance(QApplication.getApp())
					.sendBroadcast(intent);
			QLog.LOGD("发送接口返回错误的收藏广播了");
		}

		// Reached after both the success and the failure branch; a null layout is skipped.
		if (layout != null) {
			layout.setEnabled(true);
		}
	}

	@Override
	public void onError(QError e) {
		super.onError(e);
		// Re-enabled before anything else, so the layout becomes clickable again even for errors
		// that show no toast.
		if (layout != null) {
			layout.setEnabled(true);
		}
		// Only error code 2 shows the network_error toast; other codes only send the broadcast.
		if (e.getErrorCode() == 2) {
			Toast.makeText(QApplication.getApp(), R.string.network_error,
					Toast.LENGTH_SHORT).show();
		}
		// 发送收藏广播
		Intent intent = new Intent("change_collection");
		intent.putExtra("data", (Parcelable) goods);
		// Same value as !isAdd in onSucceed: true when isAdd is false.
		intent.putExtra("collection",
				!isAdd.booleanValue() ? true : false);
		intent.putExtra("success", false);
		LocalBroadcastManager.getInstance(QApplication.getApp())
				.sendBroadcast(intent);
		QLog.LOGD("发送网络错误的收藏广播了");
	}
}
