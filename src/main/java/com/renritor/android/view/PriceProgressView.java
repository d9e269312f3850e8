/*
 * TextView showing a price, with the low and high prices added as a second line when asked, and a
 * bar along its bottom that marks where the price sits in that range. The bar and its bottom
 * padding appear only when highPrice is greater than lowPrice.
 */
package com.renritor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renritor.android.app.Utils;

/**
 * 现价；有价格区间时下方的条标出现价在最低价到最高价之间的位置，可带最低、最高价文字
 */
public class PriceProgressView extends TextView {

	private float lowPrice;
	private float highPrice;
	private float price;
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
		String text = Utils.getMoneyString(price);
		if (showText && highPrice > lowPrice) {
			text += "\n最低" + Utils.getMoneyString(lowPrice) + "  最高" + Utils.getMoneyString(highPrice);
		}
		setText(text);
		// Reserves 8 dp at the bottom for the bar, or nothing when there is no range.
		setPadding(0, 0, 0, highPrice > lowPrice ? (int) (8 * getResources().getDisplayMetrics().density) : 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (highPrice <= lowPrice) {
			return;
		}
		float barHeight = 4 * getResources().getDisplayMetrics().density;
		float width = getWidth();
		float top = getHeight() - barHeight;
		// Example: range 10 to 20 and price 12.5 give 0.25; a price of 25 is clamped to 1.
		float ratio = Math.max(0f, Math.min(1f, (price - lowPrice) / (highPrice - lowPrice)));
		paint.setColor(0xffe0e0e0);
		canvas.drawRect(0, top, width, getHeight(), paint);
		paint.setColor(0xff5cb85c);
		canvas.drawRect(0, top, width * ratio, getHeight(), paint);
		paint.setColor(0xffff5000);
		// The marker position is clamped by its radius so the circle stays inside the view at
		// either end.
		canvas.drawCircle(Math.max(barHeight, Math.min(width - barHeight, width * ratio)), top + barHeight / 2, barHeight, paint);
	}
}
