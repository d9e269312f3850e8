// Stand-in for WilliamChart (com.db.chart.view).
// A chart of sets over labelled x positions and a y range with grid and axis labels; animates its data in and out,
// tells the entry tapped and holds tooltip views.
package com.db.chart.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.animation.Animation;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class ChartView extends RelativeLayout {
	public enum GridType {
		FULL
	}

	protected final ArrayList<LineSet> data = new ArrayList<LineSet>();
	private final ArrayList<View> tooltips = new ArrayList<View>();
	private float borderSpacing;
	private Paint gridPaint;
	private boolean xAxis = true, yAxis = true;
	private AxisController.LabelPosition xLabels = AxisController.LabelPosition.NONE, yLabels = AxisController.LabelPosition.NONE;
	private int minValue, maxValue = 1;
	private float step = 1;
	private DecimalFormat labelsFormat = new DecimalFormat();
	protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** how far the data has grown in, 0..1 */
	protected float progress = 1;
	private OnEntryClickListener entryClickListener;

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		textPaint.setColor(0xff999999);
		textPaint.setTextSize(Tools.fromDpToPx(10));
	}

	public void addData(LineSet set) {
		data.add(set);
	}

	public ChartView setBorderSpacing(float spacing) {
		borderSpacing = spacing;
		return this;
	}

	public ChartView setGrid(GridType type, Paint paint) {
		gridPaint = paint;
		return this;
	}

	public ChartView setXAxis(boolean show) {
		xAxis = show;
		return this;
	}

	public ChartView setYAxis(boolean show) {
		yAxis = show;
		return this;
	}

	public ChartView setXLabels(AxisController.LabelPosition position) {
		xLabels = position;
		return this;
	}

	public ChartView setYLabels(AxisController.LabelPosition position) {
		yLabels = position;
		return this;
	}

	public ChartView setAxisBorderValues(int min, int max, float step) {
		minValue = min;
		maxValue = max > min ? max : min + 1;
		this.step = step > 0 ? step : maxValue - minValue;
		return this;
	}

	public ChartView setLabelsFormat(DecimalFormat format) {
		labelsFormat = format;
		return this;
	}

	public void show(Animation animation) {
		animate(animation, 0, 1);
	}

	public void dismiss(Animation animation) {
		animate(animation, 1, 0);
	}

	private void animate(final Animation animation, float from, float to) {
		ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(animation.duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator a) {
				float t = (Float) a.getAnimatedValue();
				progress = animation.easing == null ? t : animation.easing.next(t);
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				if (animation.endAction != null) {
					animation.endAction.run();
				}
			}
		});
		animator.start();
	}

	public void notifyDataUpdate() {
		invalidate();
	}

	public void reset() {
		data.clear();
		dismissAllTooltips();
		invalidate();
	}

	public void showTooltip(View tooltip) {
		tooltips.add(tooltip);
		addView(tooltip);
	}

	public void dismissTooltip(View tooltip) {
		tooltips.remove(tooltip);
		removeView(tooltip);
	}

	public void dismissAllTooltips() {
		for (View tooltip : tooltips) {
			removeView(tooltip);
		}
		tooltips.clear();
	}

	public void setOnEntryClickListener(OnEntryClickListener listener) {
		entryClickListener = listener;
	}

	protected float left() {
		float labels = yLabels == AxisController.LabelPosition.OUTSIDE ? textPaint.measureText(labelsFormat.format(maxValue)) + borderSpacing : 0;
		return getPaddingLeft() + borderSpacing + labels;
	}

	protected float right() {
		return getWidth() - getPaddingRight() - borderSpacing;
	}

	protected float top() {
		return getPaddingTop() + borderSpacing + textPaint.getTextSize() / 2;
	}

	protected float bottom() {
		float labels = xLabels == AxisController.LabelPosition.OUTSIDE ? textPaint.getTextSize() + borderSpacing : 0;
		return getHeight() - getPaddingBottom() - borderSpacing - labels;
	}

	protected float xOf(LineSet set, int index) {
		return left() + (right() - left()) * index / Math.max(1, set.values.length - 1);
	}

	protected float yOf(float value) {
		return bottom() - (value - minValue) / (maxValue - minValue) * (bottom() - top());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (float value = minValue; value <= maxValue + 0.001f; value += step) {
			float y = yOf(value);
			if (gridPaint != null) {
				canvas.drawLine(left(), y, right(), y, gridPaint);
			}
			if (yLabels == AxisController.LabelPosition.OUTSIDE) {
				canvas.drawText(labelsFormat.format(value), getPaddingLeft() + borderSpacing, y + textPaint.getTextSize() / 3, textPaint);
			}
		}
		if (data.isEmpty()) {
			return;
		}
		LineSet set = data.get(0);
		for (int i = 0; i < set.values.length; i++) {
			float x = xOf(set, i);
			if (gridPaint != null) {
				canvas.drawLine(x, top(), x, bottom(), gridPaint);
			}
			if (xLabels == AxisController.LabelPosition.OUTSIDE && i < set.labels.length) {
				canvas.drawText(set.labels[i], x - textPaint.measureText(set.labels[i]) / 2, getHeight() - getPaddingBottom() - borderSpacing, textPaint);
			}
		}
		if (xAxis) {
			canvas.drawLine(left(), bottom(), right(), bottom(), textPaint);
		}
		if (yAxis) {
			canvas.drawLine(left(), top(), left(), bottom(), textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float touch = Tools.fromDpToPx(20);
			for (int s = 0; s < data.size(); s++) {
				LineSet set = data.get(s);
				for (int i = set.begin; i < set.end; i++) {
					float x = xOf(set, i), y = yOf(set.values[i]);
					if (entryClickListener != null && Math.abs(event.getX() - x) < touch && Math.abs(event.getY() - y) < touch) {
						entryClickListener.onClick(s, i, new Rect((int) (x - touch), (int) (y - touch), (int) (x + touch), (int) (y + touch)));
						return true;
					}
				}
			}
			performClick();
		}
		return true;
	}
}
