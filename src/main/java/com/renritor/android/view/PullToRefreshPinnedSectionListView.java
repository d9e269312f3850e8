/*
 * Puts a PinnedSectionListView inside the pull-to-refresh base view, so the pinned-header list can
 * be pulled vertically to refresh.
 */
package com.renritor.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * 可下拉刷新的 PinnedSectionListView
 */
public class PullToRefreshPinnedSectionListView extends PullToRefreshAdapterViewBase<PinnedSectionListView> {

	public PullToRefreshPinnedSectionListView(Context context) {
		super(context);
	}

	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedSectionListView listView = new PinnedSectionListView(context, attrs);
		// Uses the platform list id so lookups by android.R.id.list find this view.
		listView.setId(android.R.id.list);
		return listView;
	}
}
