package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 上下拖动时收起/展开第一个子视图（头部）的布局
 */
public class StickyLayout extends LinearLayout {

	private View header;
	private int originalHeaderHeight;
	private int headerHeight;
	private int touchSlop;
	private float lastY;
	private float downY;

	public StickyLayout(Context context) {
		super(context);
		init(context);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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
		if (header != null && originalHeaderHeight == 0 && header.getMeasuredHeight() > 0) {
			originalHeaderHeight = header.getMeasuredHeight();
			headerHeight = originalHeaderHeight;
		}
	}

	public void setOriginalHeaderHeight(int height) {
		originalHeaderHeight = height;
	}

	public void setHeaderHeight(int height) {
		if (header == null) {
			return;
		}
		if (height < 0) {
			height = 0;
		} else if (height > originalHeaderHeight) {
			height = originalHeaderHeight;
		}
		headerHeight = height;
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	public void smoothSetHeaderHeight(int from, int to, long duration, boolean updateOriginal) {
		int steps = (int) (duration / 10f) + 1;
		float stepSize = (to - from) * 1f / steps;
		new HeaderAnimator(this, "StickyLayout", steps, to, from, stepSize, updateOriginal).start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (header != null && Math.abs(dy) > touchSlop
					&& ((dy < 0 && headerHeight > 0) || (dy > 0 && headerHeight < originalHeaderHeight))) {
				lastY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(headerHeight + (int) (ev.getY() - lastY));
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int target = headerHeight > originalHeaderHeight / 2 ? originalHeaderHeight : 0;
			smoothSetHeaderHeight(headerHeight, target, 300, false);
			break;
		}
		return true;
	}
}
