/*
 * Handles taps reported by the grid adapter and opens the matching goods item through itemClickTo
 * with the fragment's tag details.
 */
package com.renritor.android.fragment;

import com.renritor.android.adapter.GridAdapter.OnGridItemClickListener;

/**
 * Grid Item点击事件
 */
class GridItemClickListener implements OnGridItemClickListener {
    final BaseTagGoodsListFragment fragment;

    GridItemClickListener(BaseTagGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int viewId, int position) {
        // No header count is subtracted here; the position indexes mGoods directly, and taps
        // before any goods load are ignored.
        if (position >= 0 && fragment.mGoods.size() > 0) {
            BaseTagGoodsListFragment.sIndex = BaseTagGoodsListFragment.sRandom.nextInt(0xFFFF);
            BaseTagGoodsListFragment.itemClickTo(fragment.mGoods, position, fragment.getActivity(),
                    fragment.mRequestQueue, fragment.mTagTitle, fragment.mCounter, fragment.mTagId, fragment.mDataLoader.getFilterName());
        }
    }

}
