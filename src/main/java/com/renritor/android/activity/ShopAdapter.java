/*
 * Adapts TestShopListActivity's shops list into rows that show each shop's name and first image.
 * Every call reads the activity's current list, so notifyDataSetChanged must follow any
 * replacement of it.
 */
package com.renritor.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Shop;
import com.renritor.android.network.UniversalImageLoader;

class ShopAdapter extends BaseAdapter {
	final TestShopListActivity activity;

	ShopAdapter(TestShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list, as before any shops have been set, counts as empty.
		return activity.shops == null ? 0 : activity.shops.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.shop_list_item_layout, parent, false);
			// The follow button is hidden once, when the row is inflated; recycled rows keep it
			// hidden.
			convertView.findViewById(R.id.follow_button).setVisibility(View.GONE);
		}
		Shop shop = (Shop) getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(shop.dataBean.name);
		UniversalImageLoader.loadImage((ImageView) convertView.findViewById(R.id.avatar), shop.dataBean.first_image, R.drawable.default_img_shop);
		return convertView;
	}
}
