/*
 * Pull-to-refresh listener for the report list: pulling up loads the next batch through
 * loadMoreData, and pulling down does nothing.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TryReportRefreshListener implements PullToRefreshBase.OnRefreshListener2{

	final TryReportActivity activity;
	
	TryReportRefreshListener(TryReportActivity _a){
		activity = _a;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadMoreData();
	}

}
