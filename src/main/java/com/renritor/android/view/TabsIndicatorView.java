/*
 * Plain view that fills its whole bounds with one fixed color; its size and position come from the
 * layout.
 */
package com.renritor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签栏下方的指示条
 */
public class TabsIndicatorView extends View {

	private final Paint paint = new Paint();

	public TabsIndicatorView(Context context) {
		super(context);
	}

	public TabsIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xffff5000);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
	}
}
