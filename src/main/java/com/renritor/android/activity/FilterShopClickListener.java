/*
 * Handles a tap on a shop in the filter list: the shop at that position in filterList is stored as
 * a label, its name becomes the pending label, and tags are requested with type 2 and the shop id.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.data.LabelHelper;
import com.renritor.android.data.Shop;

class FilterShopClickListener implements AdapterView.OnItemClickListener {

	final FilterActivity activity;

	FilterShopClickListener(FilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Shop shop = (Shop) activity.filterList.get(position);
		LabelHelper.get(activity).addLabels(shop);

		activity.pendingLabel = shop.dataBean.name;
		int type = 2;activity. getAllTag(type, shop.dataBean.id + "");

	}

}
