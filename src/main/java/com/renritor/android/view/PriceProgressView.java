package com.renritor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 价格区间条：最低价到最高价之间标出现价的位置，可带文字
 */
public class PriceProgressView extends View {

	private float lowPrice;
	private float highPrice;
	private float price;
	private boolean showText;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PriceProgressView(Context context) {
		super(context);
	}

	public PriceProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPrice(float lowPrice, float highPrice, float price, boolean showText) {
		this.lowPrice = lowPrice;
		this.highPrice = highPrice;
		this.price = price;
		this.showText = showText;
		setVisibility(highPrice > lowPrice ? View.VISIBLE : View.GONE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int height = (int) ((showText ? 20 : 6) * density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (highPrice <= lowPrice) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		float barHeight = 4 * density;
		float width = getWidth();
		float ratio = Math.max(0f, Math.min(1f, (price - lowPrice) / (highPrice - lowPrice)));
		paint.setColor(0xffe0e0e0);
		canvas.drawRect(0, 0, width, barHeight, paint);
		paint.setColor(0xff5cb85c);
		canvas.drawRect(0, 0, width * ratio, barHeight, paint);
		paint.setColor(0xffff5000);
		canvas.drawCircle(Math.max(barHeight, Math.min(width - barHeight, width * ratio)), barHeight / 2, barHeight, paint);
		if (showText) {
			paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
			paint.setColor(0xff999999);
			float y = getHeight() - 2 * density;
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText("最低¥" + lowPrice, 0, y, paint);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText("最高¥" + highPrice, width, y, paint);
		}
	}
}
