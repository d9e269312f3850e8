/*
 * Adapter for a grid of images whose items are URL strings. Each cell is a single ImageView,
 * created once with center-crop scaling and a fixed height, then reused and reloaded through
 * UniversalImageLoader with a medium default image.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.network.UniversalImageLoader;

import java.util.List;

/**
 * 图片地址列表的九宫格
 */
public class ImageGridAdapter extends BaseAdapter {

	private final List list;
	private final Context context;

	public ImageGridAdapter(List list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty grid.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The height is 80 dp converted to pixels, so it is 160 px at density 2.0; AbsListView
			// params are the type an AbsListView parent expects for its children.
			int size = (int) (80 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
		}
		// Items must be Strings, or this cast fails.
		UniversalImageLoader.loadImage(imageView, (String) list.get(position), R.drawable.default_image_medium);
		return imageView;
	}
}
