/*
 * DataLoader for the first user-home tab, filling MyHomeFragment.notifyGoods. After each success
 * or failure it sends the local broadcast "user_home_data_loaded", so receivers learn that the
 * load has finished.
 */
package com.renritor.android.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.DataLoader;
import com.renritor.android.app.INetworkService;
import com.renritor.android.app.QError;
import com.renritor.android.data.Account;

import java.util.List;

class NotifyListLoader extends DataLoader {
	final MyHomeFragment fragment;

	NotifyListLoader(MyHomeFragment fragment, INetworkService service, boolean cached) {
		super(service, cached);
		this.fragment = fragment;
	}

	@Override
	protected String getRequstUrl(int start, int count) {
		// The template from tabUrls[0] takes the user id, start and count, in that order.
		return String.format(MyHomeFragment.tabUrls[0], Account.get().getUid(), start, count);
	}

	List goods() {
		return fragment.notifyGoods;
	}

	@Override
	protected void onReceiveData(boolean refresh, List data) {
		// A refresh empties the list first, other loads append, and null data leaves the list as
		// it is; the broadcast is still sent.
		if (refresh) {
			goods().clear();
		}
		if (data != null) {
			goods().addAll(data);
		}
		LocalBroadcastManager.getInstance(fragment.slidingActivity).sendBroadcast(new Intent("user_home_data_loaded"));
	}

	@Override
	protected void onError(boolean refresh, QError error) {
		// Failure sends the same broadcast as success, so receivers cannot tell the two apart.
		LocalBroadcastManager.getInstance(fragment.slidingActivity).sendBroadcast(new Intent("user_home_data_loaded"));
	}
}
