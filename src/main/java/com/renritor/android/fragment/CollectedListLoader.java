/*
 * Loads favourites into fragment.collectedGoods, building the URL from tabUrls[1] formatted with
 * uid, start and count, for example uid 7, start 0 and count 20.
 */
package com.renritor.android.fragment;

import com.renritor.android.app.INetworkService;
import com.renritor.android.data.Account;

import java.util.List;

class CollectedListLoader extends NotifyListLoader {

	CollectedListLoader(MyHomeFragment fragment, INetworkService service, boolean cached) {
		super(fragment, service, cached);
	}

	@Override
	protected String getRequstUrl(int start, int count) {
		return String.format(MyHomeFragment.tabUrls[1], Account.get().getUid(), start, count);
	}

	@Override
	List goods() {
		return fragment.collectedGoods;
	}
}
