/*
 * ListView that keeps the header row of the current section drawn over the top of the list. An
 * adapter marks header view types through PinnedSectionListAdapter. updateHeader finds the nearest
 * such row at or above the first visible position. updatePinnedView builds and lays out a copy of
 * that row and works out how far the next header pushes it up, and dispatchDraw paints it after
 * the children. The scroll listener installed in init stays on the list, while callers' listeners
 * are kept in scrollListener.
 */
package com.renritor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的 ListView：滚动时把当前分组的标题画在列表顶部
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	OnScrollListener scrollListener;

	private View pinnedView;
	private int pinnedPosition = -1;
	private int translateY;

	public PinnedSectionListView(Context context) {
		super(context);
		init();
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Goes through super because the override below only stores the listener.
		super.setOnScrollListener(new PinnedSectionScrollListener(this));
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter old = getAdapter();
		if (old != null) {
			// Drops the header built from the previous adapter.
			clearPinnedView();
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(new PinnedSectionDataObserver(this));
		}
		super.setAdapter(adapter);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Deferred to the message queue so the work runs after the new size is applied.
		post(new PinnedSectionRefreshRunnable(this));
	}

	static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
		// ListView wraps the adapter in HeaderViewListAdapter when headers or footers are added,
		// so the wrapper is unwrapped first.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
	}

	void updateHeader() {
		clearPinnedView();
		ListAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		// Example: with headers at 0 and 5 and first visible row 7, this gives 5.
		int section = findPinnedPosition(first);
		if (section > -1) {
			updatePinnedView(section, first, getLastVisiblePosition() - first + 1);
		}
	}

	int findPinnedPosition(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter == null || position >= adapter.getCount()) {
			return -1;
		}
		// Scans backward; returns -1 when no header type lies at or before position.
		for (int i = position; i >= 0; i--) {
			if (isItemViewTypePinned(adapter, adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	void updatePinnedView(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
		// Rebuilt only when the section changes; the same header reuses its view.
		if (pinnedView == null || pinnedPosition != sectionPosition) {
			pinnedView = getAdapter().getView(sectionPosition, null, this);
			pinnedPosition = sectionPosition;
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			// Exact content width of the list, and an unspecified height so the row takes its
			// natural height.
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
		}
		translateY = 0;
		ListAdapter adapter = getAdapter();
		// Starts at 1 to skip the first visible row, and stops at the first later header.
		for (int i = 1; i < visibleItemCount && firstVisibleItem + i < adapter.getCount(); i++) {
			int position = firstVisibleItem + i;
			if (position > sectionPosition && isItemViewTypePinned(adapter, adapter.getItemViewType(position))) {
				View next = getChildAt(i);
				int bottom = pinnedView.getHeight() + getPaddingTop();
				if (next != null && next.getTop() < bottom) {
					// Pushes the pinned header up as the next one arrives: a 40 px header, top
					// padding 0 and the next header's top at 25 give -15.
					translateY = next.getTop() - bottom;
				}
				break;
			}
		}
		invalidate();
	}

	void clearPinnedView() {
		if (pinnedView != null) {
			pinnedView = null;
			pinnedPosition = -1;
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			// Drawn after the children so it covers them, offset by the padding and the push-up
			// amount.
			canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
			drawChild(canvas, pinnedView, getDrawingTime());
			canvas.restore();
		}
	}
}
