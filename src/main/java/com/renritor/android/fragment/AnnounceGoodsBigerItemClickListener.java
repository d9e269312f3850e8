/*
 * Handles taps on the larger-item list of a BaselistAnnounceGoodsListFragment. It turns the
 * adapter position into an index into mGoods and passes that index to the fragment's shared static
 * itemClickTo.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class AnnounceGoodsBigerItemClickListener implements AdapterView.OnItemClickListener {

	private final BaselistAnnounceGoodsListFragment fragment;

	AnnounceGoodsBigerItemClickListener(BaselistAnnounceGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// The adapter position includes header views, so subtracting them gives the goods index.
		// With one header, position 1 becomes index 0.
		position -= fragment.bigerList.getRefreshableView().getHeaderViewsCount();
		// Taps on a header, which give a negative index, and taps while no goods are held do
		// nothing.
		if (position < 0 || fragment.mGoods.size() <= 0) {
            return;
        }
		BaselistAnnounceGoodsListFragment.sCounter = BaselistAnnounceGoodsListFragment.sRandom.nextInt(65535);
		BaselistAnnounceGoodsListFragment.itemClickTo(fragment.mGoods, position, fragment.getActivity(),fragment.requestQueue15);
	}

}
