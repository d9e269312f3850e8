/*
 * Lists search history for SearchActivity, taken from activity.labelHelper. reloadHistory fills
 * the list and notifies the view, and it must run before getCount because historyList starts null.
 * The last row is drawn as the clear-history entry.
 */
package com.renritor.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.SearchLabel;

import java.util.ArrayList;
import java.util.List;

class SearchHistoryAdapter extends BaseAdapter {

	final SearchActivity activity;
	/**
	 * Raw list of SearchLabel entries; getHistoryItem casts each element, so an element of any
	 * other type throws ClassCastException.
	 */
	List historyList;

	SearchHistoryAdapter(final SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object getItem(int position) {
		return getHistoryItem(position);
	}

	public void reloadHistory() {
		historyList = activity.labelHelper.getHistorys();
		// A null from getHistorys becomes an empty list, so getCount then returns 0.
		if (historyList == null) {
			historyList = new ArrayList();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	public SearchLabel getHistoryItem(int index) {
		return (SearchLabel) historyList.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder holder;

		// Rows are recycled: a new view is inflated once and its holder is stored in the tag, and
		// reused views just fetch the holder.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.search_history_layout, parent, false);
			holder = new SearchHistoryViewHolder();
			holder.root = (RelativeLayout) convertView.findViewById(R.id.history_layout);
			holder.icon = (ImageView) convertView.findViewById(R.id.history_img);
			holder.label = (TextView) convertView.findViewById(R.id.history_tv);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.history_delet_img);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

	private void bindView(SearchHistoryViewHolder holder, final int position) {

		// Example with 4 entries: rows 0 to 2 get the history icon, grey text and a visible delete
		// icon, while row 3 gets the delete-item icon, red text and no delete icon.
		if (position == getCount() - 1) {
			holder.icon.setBackgroundResource(R.drawable.search_delet_item);
			holder.deleteIcon.setVisibility(View.GONE);
			holder.label.setTextColor(activity.getResources().getColor(R.color.text_red));
		} else {
			holder.icon.setBackgroundResource(R.drawable.search_history_item);
			holder.deleteIcon.setVisibility(View.VISIBLE);
			holder.label.setTextColor(activity.getResources().getColor(R.color.text_grey));
		}

		holder.label.setText(getHistoryItem(position).name);

		// A new listener is attached on each bind, since a recycled view may now show a different
		// position.
		holder.deleteIcon.setOnClickListener(new SearchHistoryDeleteClickListener(this, position));
	}
}
