/*
 * Wraps a ListAdapter and regroups its items into rows of numColumns cells, where each row is a
 * horizontal LinearLayout of equal-width children. Item positions map as row * numColumns +
 * column. Changes in the wrapped adapter are forwarded through a registered observer, and a click
 * on a cell is reported to either or both listeners set by the two setOnItemClickListener
 * overloads.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 把一个列表适配器按 numColumns 列排成表格：每一行是一个横向的 LinearLayout
 */
public class GridAdapter extends BaseAdapter {

	public interface OnGridItemClickListener {
		/** row 为行号，position 为被包装的适配器里的位置 */
		void onItemClick(int row, int position);
	}

	private final Context context;
	private final ListAdapter adapter;
	private int numColumns = 1;
	private OnGridItemClickListener gridItemClickListener;
	private AdapterView.OnItemClickListener itemClickListener;

	public GridAdapter(Context context, ListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
		// Without this observer the grid would not refresh when the wrapped adapter's data changes
		// or is invalidated.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * numColumns must be at least 1, because getCount divides by it; after a change, existing rows
	 * no longer match and getView rebuilds them.
	 */
	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnGridItemClickListener listener) {
		gridItemClickListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		// Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, and the last row holds
		// one item.
		return (adapter.getCount() + numColumns - 1) / numColumns;
	}

	@Override
	public Object getItem(int row) {
		// A row stands for its first item, so row 2 of a 3-column grid returns item 6.
		return adapter.getItem(row * numColumns);
	}

	@Override
	public long getItemId(int row) {
		return row;
	}

	@Override
	public View getView(final int row, View convertView, ViewGroup parent) {
		LinearLayout rowLayout = (LinearLayout) convertView;
		// A recycled row is reused only if its cell count still equals numColumns. Otherwise a new
		// row is filled with placeholder Views of width 0 and weight 1, so that the cells share
		// the width equally.
		if (rowLayout == null || rowLayout.getChildCount() != numColumns) {
			rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < numColumns; i++) {
				rowLayout.addView(new View(context), new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		for (int i = 0; i < numColumns; i++) {
			final int position = row * numColumns + i;
			View old = rowLayout.getChildAt(i);
			View cell;
			if (position < adapter.getCount()) {
				// 占位的空 View 不交给被包装的适配器复用
				cell = adapter.getView(position, old.getClass() == View.class ? null : old, rowLayout);
				cell.setVisibility(View.VISIBLE);
				// Both listeners fire if both are set; the AdapterView listener receives a null
				// parent and the wrapped adapter's id for the position.
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (gridItemClickListener != null) {
							gridItemClickListener.onItemClick(row, position);
						}
						if (itemClickListener != null) {
							itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
						}
					}
				});
			} else {
				// A cell past the end of the data is kept but made INVISIBLE, so it still takes
				// its share of the width and the filled cells keep their size. For example, 7
				// items in 3 columns leave positions 7 and 8 in row 2 hidden.
				cell = old;
				cell.setVisibility(View.INVISIBLE);
			}
			// When the wrapped adapter returns a different view from the one in the slot, the new
			// view replaces it with the same equal-width params.
			if (cell != old) {
				rowLayout.removeViewAt(i);
				rowLayout.addView(cell, i, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		return rowLayout;
	}
}
