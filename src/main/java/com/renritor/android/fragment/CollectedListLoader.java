package com.renritor.android.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.DataLoader;
import com.renritor.android.app.INetworkService;
import com.renritor.android.app.QError;
import com.renritor.android.data.Account;

import java.util.List;

class CollectedListLoader extends DataLoader {
	final MyHomeFragment fragment;

	CollectedListLoader(MyHomeFragment fragment, INetworkService service, boolean cached) {
		super(service, cached);
		this.fragment = fragment;
	}

	@Override
	protected String getRequstUrl(int start, int count) {
		return String.format(MyHomeFragment.tabUrls[1], Account.get().getUid(), start, count);
	}

	@Override
	protected void onReceiveData(boolean refresh, List data) {
		if (refresh) {
			fragment.collectedGoods.clear();
		}
		if (data != null) {
			fragment.collectedGoods.addAll(data);
		}
		LocalBroadcastManager.getInstance(fragment.slidingActivity).sendBroadcast(new Intent("user_home_data_loaded"));
	}

	@Override
	protected void onError(boolean refresh, QError error) {
		LocalBroadcastManager.getInstance(fragment.slidingActivity).sendBroadcast(new Intent("user_home_data_loaded"));
	}
}
