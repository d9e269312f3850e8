package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class TimerText extends TextView{
	  private Timer timer = new Timer();
	  private TimerTask timerTask = new TimerTextTask(this);
	  String text;

	public TimerText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setTimerText(long time, BufferType type)
	{
	}
}
