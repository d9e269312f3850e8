/*
 * Calls refreshListData on BaseGoodsListFragment unless it is scrolling, then posts itself to
 * mHandler again 60000 ms later.
 */
package com.renritor.android.fragment;

/**
 * 每分钟执行一次，刷新数据
 */
class GoodsListAutoRefreshTask implements Runnable {

	final BaseGoodsListFragment outer;

	GoodsListAutoRefreshTask(BaseGoodsListFragment fragment) {
		outer = fragment;
	}

	@Override
	public void run() {
		if (!outer.scrolling)
			outer.refreshListData();
		outer.mHandler.postDelayed(this, 60000); //one minute
	}
}
