/*
 * Routes pull gestures on the list to the fragment: pulling down calls reloadData, while pulling
 * up calls refreshIfNewData, the same call the scroll listener makes near the end.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class RedPaperRefreshListener2 implements OnRefreshListener2 {
	public void onPullDownToRefresh(
			PullToRefreshBase pullToRefreshBase) {
		fragment.reloadData();
	}

	public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
		fragment.refreshIfNewData();
	}

	RedPaperRefreshListener2(BaseUnoficialRedPaperFragment fragment2) {
		fragment=fragment2;
	}

	final BaseUnoficialRedPaperFragment fragment;
}
