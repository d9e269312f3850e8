/*
 * Opens the tapped goods from the compact list, shifting the adapter position past the header rows
 * so that it indexes goodsList.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class RecordGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final RecordGoodsListFragment fragment;

    RecordGoodsItemClickListener(RecordGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header count, e.g. with one header position 3 maps to goodsList index 2;
        // taps on headers give a negative index and are ignored, as are taps while the list is
        // empty.
        int index = position - fragment.compactList.getRefreshableView().getHeaderViewsCount();
        if (index >= 0 && fragment.goodsList.size() > 0) {
            BaseGoodsListFragment.itemClickTo(fragment.goodsList, index, fragment.getActivity(), fragment.requestQueue, fragment.historyTitle, 0, fragment.selectedPosition, fragment.activity);
        }
    }
}
