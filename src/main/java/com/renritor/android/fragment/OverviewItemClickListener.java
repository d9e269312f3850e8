/*
 * Opens the goods detail screen for a clicked row of the search overview dialog. The list position
 * is used directly as the index into overviewItems.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.data.Goods;

class OverviewItemClickListener implements AdapterView.OnItemClickListener {
	final SearchOverviewDialog dialog;

	OverviewItemClickListener(SearchOverviewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast expects overviewItems to hold Goods, as Goods.fromJsonArray fills it.
		GoodsDetailActivity1.startActivity(dialog.getActivity(), (Goods) dialog.overviewItems.get(position));
	}
}
