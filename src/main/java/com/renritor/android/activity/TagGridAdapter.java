/*
 * Feeds tag names into a grid on the goods list screen, reusing rows through TagRowHolder and
 * colouring the tag whose id equals the activity's tagId white and all others in the subtitle
 * colour.
 */
package com.renritor.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Tag;

import java.util.List;

/**
 *标签分组的适配器
 */
class TagGridAdapter extends BaseAdapter {

	private List tags;
	final FilterGoodsListActivity activity;

	TagGridAdapter(FilterGoodsListActivity activity, List tags) {
		this.activity = activity;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		// The list given to the constructor is used as is, so it must not be null.
		return tags.size();
	}

	@Override
	public Object getItem(int location) {
		return getTag(location);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids do not tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		TagRowHolder holder;
		if (row == null) {
			// Inflated with no parent, so the layout root's own layout parameters are not applied.
			row = View.inflate(activity, R.layout.item_tag_for_grid, null);
			holder = new TagRowHolder(activity);
			holder.nameText = (TextView) row.findViewById(R.id.tag_name);
			row.setTag(holder);
		} else {
			holder = (TagRowHolder) row.getTag();
		}
		// 检查是否是当前选择的标签
		if(getTag(position).tag_id == activity.tagId) {
			holder.nameText.setTextColor(activity.getResources()
					.getColor(R.color.white));
		} else { // 使用普通颜色
			holder.nameText.setTextColor(activity.getResources()
					.getColor(R.color.subtitle_color));
		}
		holder.nameText.setText(getTag(position).tag_name);
		return row;
	}

	public Tag getTag(int index) {
		return (Tag) tags.get(index);
	}

}
