/*
 * Opens GoodsDetailActivity for a tapped row in HomeListFragment's list. The list position is
 * shifted by the header count, e.g. with 2 headers position 5 is goods index 3, and taps on
 * headers give a negative index and are ignored. A copy of the goods list is passed along with the
 * index, using request code 111.
 */
package com.renritor.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renritor.android.activity.GoodsDetailActivity;

import java.util.ArrayList;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final HomeListFragment fragment;

	HomeItemClickListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - fragment.listView.getRefreshableView().getHeaderViewsCount();
		if (index >= 0) {
			Intent intent = new Intent(fragment.getActivity(), GoodsDetailActivity.class);
			intent.putParcelableArrayListExtra(GoodsDetailActivity.GOODS_LIST, new ArrayList(fragment.goods));
			intent.putExtra(GoodsDetailActivity.POSITION, index);
			fragment.startActivityForResult(intent, 111);
		}
	}
}
