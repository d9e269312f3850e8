/*
 * Pull-to-refresh listener for the QiangQiangQuan list, receiving pull-down and pull-up events
 * through the two-direction OnRefreshListener2 interface.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class QiangQiangQuanRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
	final QiangQiangQuanActivity activity;
	
	QiangQiangQuanRefreshListener(QiangQiangQuanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
	}
}
