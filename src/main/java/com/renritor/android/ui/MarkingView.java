/*
 * Shows a progress bar filled to pro out of max, rebuilt from its layout on each setData call.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renritor.android.R;

public class MarkingView extends LinearLayout {
	private Context context;
	LayoutInflater inflater;
	
	public MarkingView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	public MarkingView(Context context) {
		super(context);
		this.context = context;
	}
	
	public void setData(int pro, int max) {
		inflater = LayoutInflater.from(context);
		ViewGroup views = (ViewGroup)inflater.inflate(R.layout.view_marking_view, null);
		ProgressBar bar = (ProgressBar) views.findViewById(R.id.mybar);
		// Max is set first because ProgressBar clamps progress to the current max; setData(150,
		// 200) done the other way round would stop at the default 100.
		bar.setMax(max);
		bar.setProgress(pro);
		
		// Removes any bar from an earlier call, so the view holds exactly one child afterwards.
		this.removeAllViews();
		this.addView(views);
	}
}
