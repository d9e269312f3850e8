/*
 * TextView that owns a java.util.Timer for as long as it is attached to a window. The timer is
 * created on attach if absent, and cancelled and cleared on detach.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TimerText extends TextView{
	  private Timer timer;
	  private TimerTask timerTask = new TimerTextTask(this);
	  /**
	   * Package-visible text that TimerTextTask reads each time it runs.
	   */
	  String text;

	public TimerText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setTimerText(long time, BufferType type)
	{
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (timer == null) {
			timer = new Timer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			// A cancelled Timer cannot schedule again, so clearing the field lets the next attach
			// build a fresh one.
			timer = null;
		}
		super.onDetachedFromWindow();
	}
}
