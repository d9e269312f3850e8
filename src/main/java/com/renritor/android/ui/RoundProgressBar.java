/*
 * Draws a circular progress ring: a full background circle plus an arc or filled sector that
 * covers progress/max of a full turn. Colours, widths, max and style come from XML attributes read
 * once in the constructor. setProgress stores the value and calls postInvalidate, so it can be
 * called from the thread that start() launches. onDraw also writes the whole-number percentage to
 * an attached TextView, if one is set.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renritor.android.R;

public class RoundProgressBar extends View {

	private TextView progressText;

	private int circleColor;

	private int circleProgressColor;

	private int textColor;

	private float textSize;

	private float roundWidth;

	private Paint paint;

	/**
	 * Target value set by setStopProgress or setData; onDraw draws progress, not this value.
	 */
	float stopProgress;

	private float max;

	float progress;

	float time;

	private boolean showText;

	private int style;

	/**
	 * Values for style: STROKE draws an open arc, FILL a filled pie sector.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		paint = new Paint();

		// Attributes are read by their position in the RoundProgressBar styleable array, so the
		// indexes below must follow its declared order. Each falls back to the given default, for
		// example a ring width of 5 px.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundProgressBar);

		circleColor = mTypedArray.getColor(0,Color.RED);

		circleProgressColor = mTypedArray.getColor(1,Color.GREEN);

		textColor = mTypedArray.getColor(3,Color.GREEN);

		textSize = mTypedArray.getDimension(4,15);

		roundWidth = mTypedArray.getDimension(2, 5);

		max = mTypedArray.getInteger(5, 100);

		showText = mTypedArray.getBoolean(6, true);

		style = mTypedArray.getInt(7, 0);

		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		
		int center = this.getWidth() / 2; 
		// Pulling the radius in by half the stroke keeps the ring inside the view: width 200 and
		// roundWidth 10 give center 100 and radius 95. Only the width is used, for both axes.
		int radius = (int) (center - roundWidth / 2); 		
		
		paint.setColor(circleColor); 
		paint.setStyle(Paint.Style.STROKE); 
		paint.setStrokeWidth(roundWidth); 
		paint.setAntiAlias(true); 
		canvas.drawCircle(center, center, radius, paint); 

		
		if(progressText != null){
			// The int cast truncates, so progress 37.6 of max 100 shows 37%.
			int percent = (int) ((progress / max) * 100); 
			progressText.setText(percent+"%"); 
		}

		paint.setStrokeWidth(roundWidth); 
		paint.setColor(circleProgressColor);

		//定义的圆弧的形状和大小的界限  
		RectF oval = new RectF(center - radius, center - radius, center
				+ radius, center + radius);

		switch (style) {
		case STROKE:{
			paint.setStyle(Paint.Style.STROKE);
			// The arc starts at 270 degrees, the top, and sweeps clockwise; progress 25 of 100
			// gives a 90 degree quarter ring.
			canvas.drawArc(oval, 270, 360 * progress / max, false, paint); 
			break;
		}
		case FILL:{
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// The sector starts at 0 degrees, the three o'clock position, and is not drawn at zero
			// progress.
			if(progress !=0)
			canvas.drawArc(oval, 0, 360 * progress / max, true, paint);
			break;
		}
		}
	}

	/**
	 * The max and progress accessors synchronize on this view, so callers on different threads
	 * share one lock for them.
	 */
	public synchronized float getMax() {
		return max;
	}

	public synchronized void setMax(int max) {
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized float getProgress() {
		return progress;
	}

	/**
	 * Negative values throw, and values above max are clamped to max. After the clamp the second
	 * check always passes, so a redraw is always posted.
	 */
	public synchronized void setProgress(float progress) {
		if(progress < 0){
			throw new IllegalArgumentException("progress not less than 0");
		}
		if(progress > max){
			progress = max;
		}
		if(progress <= max){
			this.progress = progress;
			 postInvalidate();
		}
	}

	public int getCricleColor() {
		return circleColor;
	}

	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return circleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.circleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public void setStopProgress(float stopData) {
		if(stopData < 0){
			throw new IllegalArgumentException("stop progress not less than 0");
		}
		if(stopData > max){
			stopProgress = max;
		}
		if(stopData <= max){
			stopProgress = stopData;
		}
	}

	public void setData(int max, int now_usr_num) {
		if(max <= 0 || now_usr_num < 0){
			throw new IllegalArgumentException("max must be greater than 0 and data not less than 0");
		}
		// Stores a percentage rather than a raw count: 30 of 120 gives 25.0.
		stopProgress = 100.0F * now_usr_num / max;
	}

	public void setTime(int time){
		if(time < 0){
			throw new IllegalArgumentException("time not less than 0");
		}
		
		this.time = time;
	}
	
	public void setText(TextView view){
		if(view != null){
			this.progressText = view;
		}
	}
	
	/**
	 * Each call starts a new thread that runs a RoundProgressBarAnimator bound to this view.
	 */
	public void start(){
		new Thread(new RoundProgressBarAnimator(this)).start();
	}
	
}
