// Stand-in for WilliamChart (com.db.chart.view).
// Draws each set as a line with dots, growing from the bottom as the chart's animation runs.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.db.chart.model.LineSet;

public class LineChartView extends ChartView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float grownY(float value) {
		return bottom() - (bottom() - yOf(value)) * progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (LineSet set : data) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(set.lineThickness);
			for (int i = set.begin; i + 1 < set.end; i++) {
				paint.setColor(set.isLost(i) || set.isLost(i + 1) ? set.loseLineColor : set.lineColor);
				canvas.drawLine(xOf(set, i), grownY(set.values[i]), xOf(set, i + 1), grownY(set.values[i + 1]), paint);
			}
			if (!set.dots) {
				continue;
			}
			for (int i = set.begin; i < set.end; i++) {
				boolean last = i == set.end - 1;
				float x = xOf(set, i), y = grownY(set.values[i]);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(last ? set.lastDotsColor : set.dotsColor);
				canvas.drawCircle(x, y, set.dotsRadius, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(set.dotsStrokeThickness);
				paint.setColor(last ? set.lastDotsStrokeColor : set.dotsStrokeColor);
				canvas.drawCircle(x, y, set.dotsRadius, paint);
			}
		}
	}
}
