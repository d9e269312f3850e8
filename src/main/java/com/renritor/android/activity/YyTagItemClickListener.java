/*
 * Applies a tag picked from yyTagList: stores its id and name on the activity and in
 * configManager, updates the title, closes the popup and highlights the default sort. Unlike
 * TagItemClickListener, it does not call restoreMenuChecks.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.R;
import com.renritor.android.data.Tag;

class YyTagItemClickListener implements AdapterView.OnItemClickListener {

	final FilterGoodsListActivity activity;

	YyTagItemClickListener(FilterGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击的是标签选项
		Tag tag = (Tag) activity.yyTagList.get(position);
		activity.tagId = tag.tag_id;
		activity.configManager.setTag_id(activity.tagId);
		activity.titleText.setText(tag.tag_name);
		activity.configManager.setTitle(tag.tag_name);
		activity.tagPopup.dismiss();
		activity.resetSortColors();
		activity.defaultSortText.setTextColor(activity.getResources().getColor(
				R.color.app_color));
	}
}
