/*
 * Fills grid cells for search labels with a name, a search-count line and an icon. getView reuses
 * the holder stored in a recycled view's tag and binds the SearchLabel at that position; counts
 * above ten thousand are shortened to one decimal in units of ten thousand.
 */
package com.renritor.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.SearchLabel;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.utils.StringUtils;

import java.util.List;

public class SearchGridIconAdapter extends BaseAdapter{
	private List labels;
	private Context context;
	public SearchGridIconAdapter(Activity context,List labels) {
		this.context = context;
		this.labels = labels;
	}
	public int getCount() {
		return labels == null ? 0 : labels.size(); 
	}
	/**
	 * Casts the raw list element, so the list must hold only SearchLabel objects.
	 */
	public SearchLabel getItem(int position) {
		return (SearchLabel) labels.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchGridViewHolder holder;
		if (convertView == null) {
			holder = new SearchGridViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.search_icon_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.search_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.search_subtitle);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (SearchGridViewHolder) convertView.getTag();
		}
		SearchLabel item = getItem(position);
		holder.title.setText(StringUtils.nullStrToEmpty(item.name));
		// A null or non-numeric nums string makes Integer.valueOf throw NumberFormatException, so
		// num falls back to 0 and the else branch is taken.
		Integer num = 0;
		try {
			num = Integer.valueOf(item.nums);
		} catch (NumberFormatException e) {
			num = 0;
		}
		// Shortens by truncation, not rounding: 123456 gives 123456 / 10000 = 12 and 123456 / 1000
		// % 10 = 3, so "12.3"; 129999 gives "12.9". Exactly 10000 is not above the limit and is
		// printed in full.
		if (num > 10000) {
			int tenths = num / 1000 % 10;
			int tenThousands = num / 10000;
			holder.subtitle.setText("搜索" + tenThousands + "." + tenths + "万次");
		} else {
			// Shows the original string rather than num, so an unparsable value appears as typed
			// and a null appears as empty.
			holder.subtitle.setText("搜索" + StringUtils.nullStrToEmpty(item.nums) + "次");
		}
		UniversalImageLoader.loadImage(holder.icon, item.image_url, R.drawable.ic_search_yjt);
		return convertView;
	}

}
