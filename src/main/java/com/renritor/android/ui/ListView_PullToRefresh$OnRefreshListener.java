package com.renritor.android.ui;

public interface ListView_PullToRefresh$OnRefreshListener{
	
	/**下拉刷新*/
	public void onRefresh();
	
}
