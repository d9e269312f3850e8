/*
 * Supplies the grouped channel rows of the filter drawer list. loadChannels pulls all channels
 * from ChannelsHelper, keeps the visible subset, notes which visible row matches the activity's
 * filterType and schedules a scroll to it. getView inflates or reuses a row, fills it through
 * bindChannelRow, and wires the group and sub-channel click listeners. bindChannelRow adds into
 * the shared totalValidNum field, which getView then reads and resets, so the two must run in that
 * order for each row.
 */
package com.renritor.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道列表的适配器
 */
class ChannelListAdapter extends BaseAdapter {

	/**
	 * Owning screen, used for its inflater, list view, filterType and expansion state.
	 */
	final FilterActivity activity;
	// 与当前筛选类型对应的渠道位置
	int selectedPosition = -1;
	// 全部渠道
	private List channels;

	// 除去45号栏目和没有数目的栏目后剩下的渠道
	private List visibleChannels;

	ChannelListAdapter(FilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Zero until loadChannels has built visibleChannels, so the list shows no rows before the
		// first load.
		return visibleChannels == null ? 0 : visibleChannels.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	public Channel getChannel(int position) {
		// Position indexes the filtered visible list, not the full channels list.
		return (Channel) visibleChannels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must run on the UI thread, since it calls notifyDataSetChanged and posts to the list view;
	 * selectedPosition keeps its previous value when no visible channel matches filterType.
	 */
	public void loadChannels() {
		channels = ChannelsHelper.get(activity).getChannels();
		visibleChannels = new ArrayList();
		// numToSkip counts dropped entries so a full-list index i maps to visible row i -
		// numToSkip; if entries 0 and 2 are dropped, a match at i = 4 becomes visible row 2.
		int numToSkip = 0;
		for (int i = 0; i < channels.size(); i++) {
			Channel channel = (Channel)channels.get(i);
			// Channel id 45 is excluded whatever its count.
			if (channel.dataBean.id == 45) {
				numToSkip++;
				continue;
			}
			// 过滤掉没有数目的栏目
			if(channel.dataBean.valid_num <= 0) {
				numToSkip++;
				continue;
			}
			if (channel.dataBean.id == activity.filterType) {
				selectedPosition = i - numToSkip;
				
			}
			visibleChannels.add(channel);
		}
		// Hands the matched row to the activity as the expanded one, or -1 when nothing has
		// matched yet.
		activity.expandedPosition = selectedPosition;
		notifyDataSetChanged();
		// The 200 ms delay lets the list lay out the new rows before ChannelListScrollRunnable
		// scrolls to selectedPosition.
		activity.listView.postDelayed(new ChannelListScrollRunnable(this), 200);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder = null;
		// Child lookups happen only when a new row is inflated; reused rows get their views from
		// the stored holder.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.item_channel_drawer,
					parent, false);

			holder = new ChannelViewHolder();

			holder.container = (LinearLayout) convertView.findViewById(R.id.outer_container);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
			holder.countText = (TextView) convertView.findViewById(R.id.number_text);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_icon);
			holder.headerView = (ViewGroup) convertView.findViewById(R.id.header);
			holder.subContainer = (LinearLayout) convertView.findViewById(R.id
					.inner_container);
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}

		Channel channel = getChannel(position);
		bindChannelRow(holder, channel, position);
		// Tapping the group name selects the whole group as a filter, with all its sub-channel
		// ids.
		holder.nameText.setOnClickListener(new ChannelGroupClickListener(this,channel));

		// totalValidNum was just summed by bindChannelRow for this channel; the expand item is
		// bound only when that sum is non-zero, and isFirstLoad is flipped on each such bind.
		if(totalValidNum != 0) {
			// 切换标记并绑定展开项
			activity.isFirstLoad = !activity.isFirstLoad;
			activity.bindExpandItem(holder.container, holder.headerView, holder.subContainer,
					holder.arrowIcon, position, channel);
			// 重置记录当前总数目的变量
			totalValidNum = 0;
		}

		return convertView;
	}

	/**
	 * Running sum shared by bindChannelRow and getView; it is only non-zero between those two
	 * steps, so each row's count starts from zero.
	 */
	int totalValidNum = 0;

	public void bindChannelRow(ChannelViewHolder holder, Channel channel,
							   int position) {
		holder.nameText.setText(channel.dataBean.name);
		// 累加当前分组的总数目
		for(int i = 0; i < channel.subsCount(); i++) {
			// Sums valid_num over every sub-channel, including those skipped below; subs with 3, 0
			// and 5 give a count of 8.
			totalValidNum += ((Channel) channel.subs.get(i)).dataBean.valid_num;
		}
		holder.countText.setText(totalValidNum + "");
		holder.arrowIcon.setImageResource(R.drawable.icon_right_arrow);
		// Clears sub-rows left over from a recycled view before this channel's are added.
		holder.subContainer.removeAllViews();
		if (channel.subs != null) {
			boolean addLine = false;
			int size = channel.subs.size();
			for (int i = 0; i < size; i++) {
				Channel subChannel = (Channel) channel.subs.get(i);
				// A divider goes before every sub-channel except the first, and is added even when
				// that sub-channel is then skipped for having no items.
				if (addLine) {
					// 添加分割线
					View line = new View(holder.subContainer.getContext());
					line.setBackgroundResource(R.drawable.sh_divider_drawer_list_drawer);
					holder.subContainer.addView(line, new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
				} else {
					addLine = true;
				}
				// 当前栏目没有数据，不加载
				if(subChannel.dataBean.valid_num <= 0) {
					continue;
				}
				View view = activity.inflater.inflate(R.layout.item_subchannel, holder.subContainer,
						false);
				TextView nameText = (TextView) view.findViewById(R.id.item_name);
				TextView countText = (TextView) view.findViewById(R.id.item_number);
				nameText.setText(subChannel.dataBean.name + "");
				countText.setText(subChannel.dataBean.valid_num + "");
				// Each sub-row gets its own listener bound to its sub-channel.
				holder.subContainer.addView(view);

				// 点击事件
				view.setOnClickListener(new ChannelItemClickListener(this, subChannel));
			}
		}
	}

}
