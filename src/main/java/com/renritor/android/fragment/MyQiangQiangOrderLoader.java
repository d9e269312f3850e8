/*
 * Supplies the order loader with its request URL and type, and passes request params through
 * unchanged. Received orders are merged into the fragment's orderList and the adapter is redrawn.
 * Errors are ignored, and isFromCache is not consulted.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.app.DataLoader_QiangQiangOrder;
import com.renritor.android.app.QError;

import java.util.List;
import java.util.Map;

class MyQiangQiangOrderLoader extends DataLoader_QiangQiangOrder {
	final MyQiangQiangOrderFragment fragment;

	MyQiangQiangOrderLoader(MyQiangQiangOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onReceiveData(final boolean isLoadMore,
			boolean isFromCache, List orderList) {
		if (orderList != null && orderList.size() != 0) {
			// With isLoadMore true the list is cleared and replaced by the new items; with false
			// the items are appended.
			if (isLoadMore) {
				fragment.orderList.clear();
				fragment.orderList.addAll(orderList);
			} else {
				fragment.orderList.addAll(orderList);
			}

		} else {
			// An empty result hides the footer progress and text when isLoadMore is false, and
			// clears the list when it is true.
			if (!isLoadMore) {
				fragment.footerProgress.setVisibility(View.GONE);
				fragment.footerText.setVisibility(View.GONE);
			} else {
				fragment.orderList.clear();
			}
			// The empty-info view appears only when the list ends up with no orders.
			if (fragment.orderList == null || fragment.orderList.size() == 0) {
				fragment.showEmptyInfo(fragment.emptyView);
			}
		}
		fragment.adapter.notifyDataSetChanged();

		// Loading indicators are reset and onFinishLoadData called only once the fragment's
		// dataLoader reports no load in progress.
		if (!fragment.dataLoader.isLoading()) {
			fragment.emptyView.setLoading(false);
			fragment.emptyView.hideAction(true);

			fragment.onFinishLoadData();
		}

	}

	@Override
	protected String getRequstUrl() {
		return "http://shop.example/index.php/Mobile/Tuan/getOrderList";
	}

	@Override
	protected Map getRequstParams(Map params) {
		return params;
	}

	@Override
	protected void onError(boolean isRefresh, QError error) {

	}

	@Override
	protected String getType() {
		// The type is turned into a string by concatenation, for example 2 becomes "2".
		return fragment.type + "";
	}
}
