/*
 * Once posted to the fragment's mHandler, re-notifies the goods list unless the user is scrolling,
 * then posts itself again 60000 ms later, so it repeats every minute until removed from the
 * handler.
 */
package com.renritor.android.fragment;

/**
 * 每分钟执行一次，刷新数据
 */
class ExplosionAutoRefreshTask implements Runnable {

	final BaseGoodsListExplosionFragment outer;

	ExplosionAutoRefreshTask(BaseGoodsListExplosionFragment fragment) {
		outer = fragment;
	}

	@Override
	public void run() {
		if(!outer.scrolling){
				outer.notifyDataChanged();

		}
		outer.mHandler.postDelayed(this, 60000); //one minute
	}
}
