/*
 * Vertical layout whose first child is a header. Callers can set the header's height, which is
 * clamped between zero and the header's full height. The full height comes from the first layout
 * pass that measures the header, or from setOriginalHeaderHeight.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可收起/展开第一个子视图（头部）的布局，头部高度由 HeaderAnimator 逐步改变
 */
public class StickyLayout extends LinearLayout {

	private View header;
	private int originalHeaderHeight;

	public StickyLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			header = getChildAt(0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Records the height only while it is still zero, so later, shrunken measurements don't
		// replace the full height.
		if (header != null && originalHeaderHeight == 0 && header.getMeasuredHeight() > 0) {
			originalHeaderHeight = header.getMeasuredHeight();
		}
	}

	public void setOriginalHeaderHeight(int height) {
		originalHeaderHeight = height;
	}

	public void setHeaderHeight(int height) {
		if (header == null) {
			return;
		}
		// For example, with a full height of 200, setHeaderHeight(-10) gives 0, 250 gives 200, and
		// 120 stays 120.
		if (height < 0) {
			height = 0;
		} else if (height > originalHeaderHeight) {
			height = originalHeaderHeight;
		}
		// Writes a fixed pixel height into the header's LayoutParams; requestLayout makes the new
		// height take effect.
		header.getLayoutParams().height = height;
		header.requestLayout();
	}
}
