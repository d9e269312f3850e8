/*
 * Caches detached item views per view type in SparseArrays keyed by their last position, so they
 * can be reused when rows are rebuilt. setViewTypeCount must run first, since it creates those
 * arrays. clearActiveViews moves active views into scrap and then trims it, and getScrapView hands
 * a view back by type and position.
 */
package com.renritor.android.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {
	private View[] activeViews = new View[0];
	private int[] activeViewTypes = new int[0];
	private SparseArray[] scrapViewsByType;
	private SparseArray currentScrap;
	private int viewTypeCount;

	public void setViewTypeCount(int type) {
		if (type < 1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		SparseArray[] scrapViews = new SparseArray[type];
		for (int i = 0; i < type; i++) {
			scrapViews[i] = new SparseArray();
		}
		this.viewTypeCount = type;
		currentScrap = scrapViews[0];
		scrapViewsByType = scrapViews;
	}

	protected boolean shouldRecycleViewType(int viewType) {
		return viewType >= 0;
	}

	/**
	 * With one type the type argument is ignored; with several, an out-of-range type yields null
	 * rather than an exception.
	 */
	View getScrapView(int position, int type) {
		if (viewTypeCount == 1) {
			return findScrapViewForPosition(currentScrap, position);
		} else {
			if (type < 0 || type >= scrapViewsByType.length) {
				return null;
			}
			return findScrapViewForPosition(scrapViewsByType[type], position);
		}
	}

	void addScrapView(View scrap, int position, int viewType) {
		if (viewTypeCount == 1) {
			currentScrap.put(position, scrap);
		} else {
			scrapViewsByType[viewType].put(position, scrap);
		}

		// Detached views drop any accessibility delegate; this call exists only from API 14.
		if (Build.VERSION.SDK_INT >= 14)
			scrap.setAccessibilityDelegate(null);
	}

	void clearActiveViews() {
		View[] activeViews = this.activeViews;
		int[] activeViewTypes = this.activeViewTypes;
		int typeCount = this.viewTypeCount;
		final SparseArray scrap = currentScrap;
		for (int i = activeViews.length - 1; i >= 0; i--) {
			final View victim = activeViews[i];
			if (victim != null) {
				// Slots are cleared before the type check, so views of a negative type are dropped
				// rather than kept.
				int whichScrap = activeViewTypes[i];

				activeViews[i] = null;
				activeViewTypes[i] = -1;

				if (!shouldRecycleViewType(whichScrap)) {
					continue;
				}
				if (typeCount == 1) {
					scrap.put(i, victim);
				} else {
					scrapViewsByType[whichScrap].put(i, victim);
				}
				if (Build.VERSION.SDK_INT >= 14)
					victim.setAccessibilityDelegate(null);
			}
		}

		pruneScrapViews();
	}

	private void pruneScrapViews() {
		// Each type's scrap is capped at activeViews.length entries, removing from the highest
		// keys: 5 scraps with 3 active slots lose the two largest positions.
		final int maxViews = activeViews.length;
		final int viewTypeCount = this.viewTypeCount;
		final SparseArray[] scrapViews = this.scrapViewsByType;
		for (int i = 0; i < viewTypeCount; ++i) {
			final SparseArray scrap = scrapViews[i];
			final int size = scrap.size();
			final int extras = size - maxViews;
			int j = size - 1;
			for (int k = 0; k < extras; k++)
				scrap.remove(scrap.keyAt(j--));
		}
	}

	/**
	 * SparseArray keeps keys sorted, so a miss falls back to the highest position: with keys 2, 5
	 * and 9, asking for 5 returns and removes that view, while asking for 4 returns the one at 9.
	 * An empty array gives null.
	 */
	static View findScrapViewForPosition(SparseArray scrap, int position) {
		final int size = scrap.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				final int fromPosition = scrap.keyAt(i);
				final View view = (View) scrap.get(fromPosition);
				if (fromPosition == position) {
					scrap.remove(fromPosition);
					return view;
				}
			}
			final int index = size - 1;
			final View r = (View) scrap.valueAt(index);
			scrap.remove(scrap.keyAt(index));
			return r;
		}
		return null;
	}

}
