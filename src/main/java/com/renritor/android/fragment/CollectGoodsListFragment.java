/*
 * The favourites list: a NotifyGoodsListFragment with its own title, empty view and request URL.
 */
package com.renritor.android.fragment;

import com.renritor.android.R;
import com.renritor.android.ui.EmptyView;

public class CollectGoodsListFragment extends NotifyGoodsListFragment {

	protected static final String URL_FORMAT = "http://goods.example/index.php" +
			"?app=public&mod=Mobile&act=getlist&uid=%d&sn=%d&nu=%d&type=collection&ctime=0&more=gt";

	@Override
	protected String getTitle() {
		return getString(R.string.menu_collect);
	}

	@Override
	protected void setEmptyView(EmptyView emptyView) {
		emptyView.setEmptyInfo(R.drawable.empty_collection, R.string.empty_collection);		
	}

	@Override
	protected String getRequstUrl() {
		// Returns the format unfilled; the caller must supply the three %d values for uid, sn and
		// nu in that order.
		return URL_FORMAT;
	}

}
