/*
 * Pull-to-refresh callbacks for the integral record list: pulling down calls the activity's
 * refresh, and pulling up calls loadMore.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class IntegralRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final IntegralRecordActivity activity;

	IntegralRecordRefreshListener( final IntegralRecordActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh( PullToRefreshBase Listener ) {
		activity.refresh();		
	}

	@Override
	public void onPullUpToRefresh( PullToRefreshBase Listener ) {
		activity.loadMore();
	}
}
