/*
 * Gives a ViewPager ListView-style view reuse: each page removed in destroyItem is handed to a
 * RecycleBin under its view type, and instantiateItem asks the bin for a scrap view before calling
 * the subclass's getView, which may fill that view instead of inflating a new one.
 */
package com.renritor.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 参考ListView回收机制，实现ViewPager缓存
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	private final RecycleBin recycleBin;

	public RecyclingPagerAdapter() {
		this(new RecycleBin());
	}

	RecyclingPagerAdapter(RecycleBin recycleBin) {
		this.recycleBin = recycleBin;
		// The bin is sized during construction, so an override of getViewTypeCount must not rely
		// on subclass fields that are set later.
		recycleBin.setViewTypeCount(getViewTypeCount());
	}

	public abstract View getView(int position, View contentView, ViewGroup container);

	@Override
	public void notifyDataSetChanged() {
		recycleBin.clearActiveViews();
		super.notifyDataSetChanged();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		final int itemType = getItemViewType(position);

		View view = null;
		// a view type of -1 is never recycled
		if (itemType != -1) {
			view = recycleBin.getScrapView(position, itemType);
		}
		view = getView(position, view, container);
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);

		int itemType = getItemViewType(position);
		if (itemType != -1) {
			recycleBin.addScrapView(view, position, itemType);
		}

	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page object returned by instantiateItem is the page view itself, so reference
		// equality identifies it.
		return (view == object);
	}

	public int getViewTypeCount() {
		return 1;
	}

	public int getItemViewType(int position) {
		return 0;
	}
}
