/*
 * Opens the tapped goods in BaseGoodsListExplosionFragment's pull-to-refresh list through the
 * static itemClickTo, passing tag, page and request queue.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

/**
 * Goods列表点击时的监听器
 */
class ExplosionItemClickListener implements OnItemClickListener {

	final BaseGoodsListExplosionFragment outer;

	ExplosionItemClickListener(BaseGoodsListExplosionFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count as positions, so they are subtracted: with one header, position 3 maps
		// to goods index 2, and a tap on the header gives -1 and returns.
		position = position - outer.mList.getRefreshableView().getHeaderViewsCount();
		if (position < 0 || outer.mGoods.size() <= 0)
			return;
		// sCounter gets a new random value from 0 to 65534 before each opening.
		BaseGoodsListExplosionFragment.sCounter = BaseGoodsListExplosionFragment.random.nextInt(65535);
		BaseGoodsListExplosionFragment.itemClickTo(outer.mGoods, position, outer.getActivity(), outer.requestQueue13, outer.tagTitle,
				outer.currentPage, outer.tagId, outer.mActivity);
	}
}
