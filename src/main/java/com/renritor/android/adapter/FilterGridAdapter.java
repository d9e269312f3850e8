/*
 * Shows the shops from ShopsHelper in a grid, each cell with the shop's first image and a
 * formatted count of its valid items. The cell whose shop id equals the category id passed to the
 * constructor is highlighted. The grid stays empty until updateData loads the list.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.data.Shop;
import com.renritor.android.data.ShopsHelper;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;

public class FilterGridAdapter extends BaseAdapter {
	private Context context;

	private int categoryId;

	private List shops;
	private List shopList;
	

	/**
	 * Points both list fields at the helper's current shops and returns them. It does not call
	 * notifyDataSetChanged, so the caller must refresh the grid.
	 */
	public List updateData(Context context) {
		shops = ShopsHelper.get(context).getShops();
		this.shopList = shops;
		return shops;
	}

	public FilterGridAdapter(Context context, int categoryId) {
		this.context = context;
		this.categoryId = categoryId;
	}
	public FilterGridAdapter() {
	}

	@Override
	public int getCount() {
		return shopList == null ? 0 : shopList.size();
	}

	@Override
	public Shop getItem(int position) {
		return (Shop) shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order rather than the shop.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.grid_item_shop_filter, parent, false);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			// The layout's original background is saved at inflation so that recycled cells can
			// have it restored after being highlighted.
			holder.defaultBackground = holder.layout.getBackground();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Html.fromHtml lets the counter format string carry markup around the number.
		holder.text.setText(Html.fromHtml(String.format(QApplication.getApp().getString(R.string.shops_counter),
				getItem(position).dataBean.valid_num)));

		UniversalImageLoader.loadImage(holder.image, getItem(position).dataBean.first_image, 0);
		
		// Every bind sets one background or the other, so highlighting never carries over to a
		// recycled cell.
		if (getItem(position).dataBean.id == categoryId) {
			holder.layout.setBackgroundResource(R.drawable.brand_filter_bg2);
		} else {
			holder.layout.setBackgroundDrawable(holder.defaultBackground);
		}

		return convertView;
	}

	static class ViewHolder {
		LinearLayout layout;
		Drawable defaultBackground;
		ImageView image;
		TextView text;
	}

}
