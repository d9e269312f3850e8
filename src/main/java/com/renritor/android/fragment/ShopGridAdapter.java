/*
 * Adapter over ShopListFragment.shops, one row per shop with its name, follower and valid counts,
 * and an image. The list is read on every call, so a newly assigned list shows after a notify.
 * Each row keeps a ShopItemViewHolder in its tag, so recycled rows skip the view lookups.
 */
package com.renritor.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renritor.android.R;
import com.renritor.android.data.Shop;
import com.renritor.android.network.UniversalImageLoader;

import java.text.NumberFormat;

/**
 * 侧滑菜单的商城列表（ShopListAdapter 属于 SubscribeShopsFragment）
 */
class ShopGridAdapter extends BaseAdapter {
	final ShopListFragment fragment;

	ShopGridAdapter(ShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.shops == null ? 0 : fragment.shops.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item_layout, parent, false);
			holder = ShopItemViewHolder.createHolder((ViewGroup) convertView);
			// The follow button of the shared row layout is hidden only when the row is created,
			// and recycled rows keep it hidden because this adapter never shows it again.
			holder.followButton.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ShopItemViewHolder) convertView.getTag();
		}
		Shop shop = (Shop) getItem(position);
		holder.name.setText(shop.dataBean.name);
		// Counts use the default locale's digit grouping, for example 12345 shows as "12,345" in
		// an English locale.
		NumberFormat formater = NumberFormat.getInstance();
		holder.stats.setText(fragment.getString(R.string.shop_stats, formater.format(shop.dataBean.followed_num), formater.format(shop.dataBean.valid_num)));
		// A shop without an image, or one still loading, shows default_img_shop.
		UniversalImageLoader.loadImage(holder.avatar, shop.dataBean.first_image, R.drawable.default_img_shop);
		return convertView;
	}
}
