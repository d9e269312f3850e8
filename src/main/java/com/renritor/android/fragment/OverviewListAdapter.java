/*
 * Shows the dialog's overviewItems in the platform's two-line row, with the name above the price.
 * The adapter reads the dialog's list on every call, so assigning a new list and calling
 * notifyDataSetChanged is enough to refresh it.
 */
package com.renritor.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.android.data.Goods;

class OverviewListAdapter extends BaseAdapter {
	final SearchOverviewDialog dialog;

	OverviewListAdapter(SearchOverviewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return dialog.overviewItems == null ? 0 : dialog.overviewItems.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.overviewItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list view has no recycled row to pass in.
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Goods goods = (Goods) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(goods.name);
		((TextView) convertView.findViewById(android.R.id.text2)).setText("\u00a5" + goods.price);
		return convertView;
	}
}
