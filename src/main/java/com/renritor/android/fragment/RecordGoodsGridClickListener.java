/*
 * Opens the tapped goods from the grid view, passing the row index straight to
 * BaseGoodsListFragment.itemClickTo together with the fragment's list, request queue, history
 * title and selectedPosition.
 */
package com.renritor.android.fragment;

import com.renritor.android.adapter.GridAdapter;

class RecordGoodsGridClickListener implements GridAdapter.OnGridItemClickListener {

    final RecordGoodsListFragment fragment;

    RecordGoodsGridClickListener(RecordGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, int rowIndex) {
        // Negative rows and an empty list are ignored.
        if (rowIndex >= 0 && fragment.goodsList.size() > 0) {
            BaseGoodsListFragment.itemClickTo(fragment.goodsList, rowIndex, fragment.getActivity(), fragment.requestQueue, fragment.historyTitle, 0, fragment.selectedPosition, fragment.activity);
        }
    }
}
