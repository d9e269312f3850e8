/*
 * Pages through full-size zoomable photos loaded from a list of image URLs. With infiniteLoop on,
 * the page count is Integer.MAX_VALUE and each page index wraps onto the list.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.R;
import com.renritor.android.network.UniversalImageLoader;
import uk.co.senab.photoview.PhotoView;
import com.renritor.android.utils.ListUtils;

import java.util.List;

public class BigImagePagerAdapter extends RecyclingPagerAdapter {


	Context context;
	private List items;
	private int realSize;
	private boolean infiniteLoop;
	
	public BigImagePagerAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// realSize is fixed here, and resetData does not change it, so wrapping keeps using the
		// first list's size.
		this.realSize = ListUtils.getSize(items);
		infiniteLoop = false;

	}

	@Override
	public int getCount() {
		// Infinite loop
		return infiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(items);
	}
	
	public void resetData(List items){
		// A null or empty list leaves the current items in place, but the pager is still
		// refreshed.
		if(!ListUtils.isEmpty(items)){
			this.items = items;
		}
		this.notifyDataSetChanged();
	}
	
	private int toRealPosition(int position) {
		if (infiniteLoop) {
			// For example, with realSize 4, page 9 maps to item 1.
			position = position % realSize;
		}
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		PhotoViewHolder holder = null;
		if (view == null) {
			holder = new PhotoViewHolder();
			view = View.inflate(context, R.layout.big_image_layout, null);
			holder.photoView = (PhotoView) view.findViewById(R.id.photo_view);
			view.setTag(holder);

		} else {
			holder = (PhotoViewHolder) view.getTag();
		}
		holder.photoView.setOnViewTapListener(new PhotoTapFinishListener(this ));
		// Any failure while reading the URL or loading the image is swallowed, and the page keeps
		// whatever image it already had.
		try {
			
			String url = (String) items.get(toRealPosition(position));
			UniversalImageLoader.loadImage(holder.photoView, url, R.drawable.ic_default);
		} catch (Exception e) {
		}
		return view;
	}

	/**
	 * @return the infiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return infiniteLoop;
	}

	/**
	 * @param infiniteLoop
	 *            the infiniteLoop to set
	 */
	public BigImagePagerAdapter setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
		return this;
	}
}
