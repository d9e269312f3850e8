/*
 * Handles taps from the grid adapter. The position_x argument is used as the index into mGoods and
 * passed to itemClickTo; position_y is not used.
 */
package com.renritor.android.fragment;

import com.renritor.android.adapter.GridAdapter;

class AnnounceGoodsGridItemClickListener implements GridAdapter.OnGridItemClickListener {

	private final BaselistAnnounceGoodsListFragment fragment;

	AnnounceGoodsGridItemClickListener(BaselistAnnounceGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position_y, int position_x) {


		// A negative index or an empty goods list makes the tap do nothing.
		if (position_x < 0 || fragment.mGoods.size() <= 0) {
            return;
        }
		// Before the item opens, a fresh random value from 0 to 65534 is stored in the shared
		// static sCounter.
		BaselistAnnounceGoodsListFragment.sCounter = BaselistAnnounceGoodsListFragment.sRandom.nextInt(65535);
		BaselistAnnounceGoodsListFragment.itemClickTo(fragment.mGoods, position_x, fragment.getActivity(),fragment.requestQueue15);
	}

}
