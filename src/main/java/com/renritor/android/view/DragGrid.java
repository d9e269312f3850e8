/*
 * GridView that registers itself as the touch-move listener of a DragAdapter. As a finger moves,
 * it swaps the dragged cell with the cell under the finger. onMeasure lets it grow to the full
 * height of its content.
 */
package com.renritor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.renritor.android.adapter.DragAdapter;

/**
 * 频道管理里“我的频道”的表格：高度随内容展开，编辑时拖动频道到另一格与之交换
 */
public class DragGrid extends GridView implements DragAdapter.OnTouchMoveListener {

	public DragGrid(Context context) {
		super(context);
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof DragAdapter) {
			((DragAdapter) adapter).SetOnTouchMoveListener(this);
		}
	}

	@Override
	public void onTouchMove(int position, MotionEvent event) {
		int[] location = new int[2];
		getLocationOnScreen(location);
		// Raw screen coordinates minus the grid's screen origin give grid-local coordinates; off
		// any cell, pointToPosition returns INVALID_POSITION (-1), which the > 0 test below
		// rejects.
		int dropPosition = pointToPosition((int) event.getRawX() - location[0], (int) event.getRawY() - location[1]);
		// 第一个和最后一个（占位）不参与交换
		if (dropPosition > 0 && dropPosition != position && dropPosition < getAdapter().getCount() - 1) {
			((DragAdapter) getAdapter()).exchange(position, dropPosition);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits in a measure spec, so AT_MOST with
		// it lets the grid report its full content height instead of scrolling inside a scrolling
		// parent.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
