/*
 * Shows tag names as channel rows, capped at six. Rows reuse a ChannelViewHolder stored in the
 * view tag.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Tag;

import java.util.List;

public class ChannelAdaper extends BaseAdapter {

	private Context context;
	private List<Tag> tags;

	public ChannelAdaper(Context context, List<Tag> tags) {
		this.context = context;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		// Shows at most six tags; with 10 tags the count is 6.
		if (tags.size() <= 6) {
			return tags.size();
		} else {
			return 6;
		}
	}

	@Override
	public Object getItem(int arg0) {
		// Gives no item or id, so callers must read tags by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.channel_listitem_layout, null);
			holder = new ChannelViewHolder(this);
			holder.text = (TextView)convertView.findViewById(R.id.channel_text_view);
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder)convertView.getTag();
		}
		
		// Only the tag's name is shown.
		holder.text.setText(tags.get(position).tag_name);
		return convertView;
	}

}
