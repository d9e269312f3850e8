/*
 * On/off switch that draws itself as a rounded track and a white round thumb, both placed from
 * isChecked. Clicking toggles the state through CompoundButton.
 */
package com.renritor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关：点击切换，选中时滑块在右、轨道着色
 */
public class Switch extends CompoundButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public Switch(Context context) {
		super(context);
		setClickable(true);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Defaults to 50 by 30 dp, for example 150 by 90 px at density 3, unless the parent's spec
		// limits it.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the height, so the track ends are semicircles.
		float w = getWidth(), h = getHeight(), r = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(isChecked() ? 0xff4cd964 : 0xffe5e5e5);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(0xffffffff);
		// The thumb is 2 px smaller than a track end and sits at the left or right end.
		canvas.drawCircle(isChecked() ? w - r : r, r, r - 2, paint);
	}
}
