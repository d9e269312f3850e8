/*
 * Lists channel groups for ChannelsManagerActivity. Each row is a vertical layout with a title and
 * one checkable item per sub channel. Data comes from the activity's channels field, and each sub
 * item is bound and each row enabled through the activity's own methods.
 */
package com.renritor.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.data.Channel;

class ChannelsAdapter extends BaseAdapter {
	final ChannelsManagerActivity activity;

	ChannelsAdapter(ChannelsManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null channel list counts as empty.
		return activity.channels == null ? 0 : activity.channels.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// Rows are built in code once and reused through the tag holder.
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			holder = new ItemHolder();
			holder.titleView = new TextView(activity);
			LinearLayout content = new LinearLayout(activity);
			content.setOrientation(LinearLayout.VERTICAL);
			holder.contentView = content;
			layout.addView(holder.titleView);
			layout.addView(content);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		Channel channel = (Channel) getItem(position);
		((TextView) holder.titleView).setText(channel.dataBean.name);
		ViewGroup content = (ViewGroup) holder.contentView;
		// Sub views are removed and inflated again on each bind, so a recycled row does not keep
		// another group's items.
		content.removeAllViews();
		if (channel.subs != null) {
			for (Object sub : channel.subs) {
				CheckedTextView textView = (CheckedTextView) activity.inflater.inflate(
						android.R.layout.simple_list_item_multiple_choice, content, false);
				activity.bindChannelView(textView, (Channel) sub);
				content.addView(textView);
			}
		}
		// enableFor runs on every bind, whether the row is new or recycled.
		activity.enableFor(convertView, position);
		return convertView;
	}
}
