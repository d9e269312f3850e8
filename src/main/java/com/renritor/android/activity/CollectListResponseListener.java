/*
 * Handles the collection-list reply. A non-null data array becomes the activity's pageData and
 * goes to initCollectList, then onFinishLoadData. A null data field, or an error with code 2,
 * stops the loading view and shows a toast.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class CollectListResponseListener extends SimpleResponseListener {
	final CollectGoodsListFragmentActivity activity;

	CollectListResponseListener(CollectGoodsListFragmentActivity activity) { this.activity = activity; }
	
	@Override
	public void onSucceed(Object response) {
		onSucceed((JSONObject)response);
	}

	@Override
	public void onSucceed(JSONObject response) {
		super.onSucceed(response);
		activity.emptyView.setLoading(false);
		try {
			// isNull is true both for a missing key and for a JSON null, so both count as no
			// collections.
			if (!response.isNull("data")) {   // 有收藏数据
				// getJSONArray throws JSONException when data is not an array. The exception is
				// caught below and only printed.
				activity.pageData = response.getJSONArray("data");
				activity.initCollectList(activity.pageData); 
				activity.onFinishLoadData();
			} else { // 没有收藏数据
				activity.emptyView.hideAction(false);
				activity.emptyView.setLoading(false);
				Toast.makeText(activity, R.string.collect_null, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(QError e) {
		super.onError(e);
		// 数据请求失败
		if (2 == e.getErrorCode()) {
			Toast.makeText(activity, R.string.alert_network_error, Toast.LENGTH_SHORT).show();
			activity.emptyView.hideAction(false);
			activity.emptyView.setLoading(false);
		}
	}
}
