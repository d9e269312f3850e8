/*
 * Pull-to-refresh callbacks for the coupon list: pulling down calls loadInitialData, and pulling
 * up calls refreshData.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyCouponRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MyCouponActivity activity;

	MyCouponRefreshListener( final MyCouponActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh( PullToRefreshBase Listener ) {
		activity.loadInitialData();
	}

	@Override
	public void onPullUpToRefresh( PullToRefreshBase Listener ) {
		activity.refreshData();
	}
}
