/*
 * Applies a tag picked from the tag popup: records its id and name on the activity and in
 * configManager, sets the title, restores the menu checks, closes the popup and resets sorting
 * with the default option highlighted.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.R;
import com.renritor.android.data.Tag;

/**
 *标签的点击监听器
 */
class TagItemClickListener implements AdapterView.OnItemClickListener{

	final FilterGoodsListActivity activity;

	TagItemClickListener(FilterGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击的是标签选项
		Tag tag = (Tag) activity.tagList.get(position);
		activity.tagId = tag.tag_id;
		activity.configManager.setTag_id(activity.tagId);
		activity.titleText.setText(tag.tag_name);
		activity.configManager.setTitle(tag.tag_name);
		activity.restoreMenuChecks();
		activity.tagPopup.dismiss();
		activity.resetSortColors();
		activity.defaultSortText.setTextColor(activity.getResources().getColor(
				R.color.app_color));
	}

}
