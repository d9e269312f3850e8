/*
 * A pull-down on the fragment's mList only ends the refresh indicator without loading anything,
 * while a pull-up still loads more goods.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class FilterListRefreshCompleteListener implements OnRefreshListener2 {

	final BaseFilterGoodsListFragment outer;

	FilterListRefreshCompleteListener(BaseFilterGoodsListFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Calling onRefreshComplete at once hides the spinner the library started, so the pull has
		// no data effect.
		outer.mList.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		outer.loadMoreGoods();
	}

}
