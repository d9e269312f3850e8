/*
 * Vertical LinearLayout that fills itself from a BaseAdapter. setAdapter swaps the registered
 * DataSetObserver and rebuilds. Any change or invalidation the adapter reports rebuilds again,
 * removing every child and adding one view per item.
 */
package com.renritor.android.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用适配器填充子项的纵向 LinearLayout（嵌在 ScrollView 里代替 ListView）
 */
public class LinearLayoutForListView extends LinearLayout {

	private BaseAdapter adapter;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindLinearLayout();
		}

		@Override
		public void onInvalidated() {
			bindLinearLayout();
		}
	};

	public LinearLayoutForListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			// Unregistering first keeps a replaced adapter from rebuilding this layout later.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		bindLinearLayout();
	}

	private void bindLinearLayout() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// No convertView is passed, so each rebuild creates fresh item views.
			addView(adapter.getView(i, null, this));
		}
	}
}
