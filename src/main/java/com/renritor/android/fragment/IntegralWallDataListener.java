/*
 * Handles an offers load for IntegralWallFragment: the footer is hidden either way, then new items
 * are appended and the adapter refreshed, or the error is toasted.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.Toast;

import cn.garmelin.android.listener.DataListener;

import java.util.List;

class IntegralWallDataListener implements DataListener {
	final IntegralWallFragment fragment;

	IntegralWallDataListener(IntegralWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object... args) {
		fragment.footerView.setVisibility(View.GONE);
		if (args != null) {
			// args[0] is the list to append, args[1] the loadingMore flag; a null list still sets
			// the flag.
			List data = (List) args[0];
			fragment.loadingMore = (Boolean) args[1];
			if (data != null) {
				fragment.offers.addAll(data);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onError(String error) {
		fragment.footerView.setVisibility(View.GONE);
		Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT)
				.show();
	}
}
