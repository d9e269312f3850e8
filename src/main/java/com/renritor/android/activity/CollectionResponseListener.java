/*
 * Handles the server reply to a collection change on the goods detail screen. On failure it shows
 * a toast and broadcasts change_collection with the goods and its collection_status, so receivers
 * can reset to that status.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.data.Goods;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class CollectionResponseListener extends SimpleResponseListener {
	final GoodsDetailActivity activity;
	final Goods goods;

	CollectionResponseListener(GoodsDetailActivity activity, Goods goods) {
		this.activity = activity;
		this.goods = goods;
	}

	@Override
	public void onSucceed(JSONObject json) {
		// errno 0, 1512 and 1513 count as success. Any other value, including a missing errno read
		// as an empty string, triggers restore.
		String errno = json.optString("errno");
		if (!errno.equals("0") && !errno.equals("1512") && !errno.equals("1513")) {
			restore();
		}
	}

	@Override
	public void onError(QError error) {
		restore();
	}

	private void restore() {
		Toast.makeText(activity, R.string.submit_operate_fail, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent("change_collection");
		intent.putExtra("data", (Parcelable) goods);
		intent.putExtra("collection", goods.collection_status);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}
}
