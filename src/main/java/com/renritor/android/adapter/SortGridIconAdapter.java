/*
 * Fills grid cells for channels with an icon, a name and an item count, all read from each
 * Channel's dataBean. getView inflates a cell and stores a ViewHolder in its tag only when no
 * recycled view is passed in, then bindView always fills the holder read back from the tag. The
 * fallback icon is found by name among the app's drawables.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Channel;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;

public class SortGridIconAdapter extends BaseAdapter {

	private List<Channel> channels;
	private Context context;

	/**
	 * Leaves context and channels null, so getCount returns 0 until the fields are given values.
	 */
	public SortGridIconAdapter() {

	}

	public SortGridIconAdapter(Context context, List<Channel> channels) {
		this.context = context;
		this.channels = channels;
	}

	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	public Channel getItem(int position) {
		return channels.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		SortGridIconAdapter.ViewHolder holder = null;
		if (convertView == null) {
			// Inflating against the parent without attaching gives the cell that parent's layout
			// parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gird_sort, parent, false);
			holder = new SortGridIconAdapter.ViewHolder(this);
			holder.sort_layout = (LinearLayout) convertView.findViewById(R.id.sort_layout);
			holder.sort_icon = (ImageView) convertView.findViewById(R.id.sort_icon);
			holder.sort_name = (TextView) convertView.findViewById(R.id.sort_name);
			holder.sort_goods_num = (TextView) convertView.findViewById(R.id.sort_goods_num);
			convertView.setTag(holder);
		}
		// Both new and recycled views carry a holder in their tag, so it can be read back the same
		// way for both.
		bindView((SortGridIconAdapter.ViewHolder) convertView.getTag(), position);
		return convertView;
	}

	private void bindView(SortGridIconAdapter.ViewHolder holder, int position) {
		Channel item = getItem(position);
		// Builds a drawable name from the channel id, e.g. id 5 looks up "sort_5"; getIdentifier
		// returns 0 when no such drawable exists, and that value is passed on as the placeholder.
		int resId = context.getResources().getIdentifier("com.renritor.android:drawable/sort_" + item.dataBean.id, null,
				null);
		UniversalImageLoader.loadImage(holder.sort_icon, item.dataBean.icons.new_icon, resId);

		holder.sort_name.setText(item.dataBean.name);
		// valid_num is followed by the item-count unit character.
		holder.sort_goods_num.setText(item.dataBean.valid_num + "件");
	}

public static class ViewHolder {
	public ImageView sort_icon;
	public TextView sort_name;
	public TextView sort_goods_num;
	public LinearLayout sort_layout;
	/**
	 * Set once from the constructor argument and never changed.
	 */
	final SortGridIconAdapter adapter;

	public ViewHolder(SortGridIconAdapter adapter2) {
		super();
		adapter = adapter2;
	}
}
}
