/*
 * Compound button that inflates one layout holding an icon and a label, and forwards image, text
 * and colour setters to them.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;

public class MyImageButton extends LinearLayout {
	protected LayoutInflater mLayoutInflater;
	protected View child;
	private ImageView icon = null;
	private TextView label = null;

	/**
	 * Only an XML-attribute constructor is declared. It builds the child at once, with black label
	 * text.
	 */
	public MyImageButton(Context context, AttributeSet attrs) {
		super(context,attrs);
		mLayoutInflater = LayoutInflater.from(context);
		initView();
	}

	public void initView() {
		child = mLayoutInflater.inflate(R.layout.fracation_tab, null);
		icon = (ImageView) child.findViewById(R.id.tab_icon);
		label = (TextView) child.findViewById(R.id.tab_label);
		setTextColor(Color.BLACK);
		addView(child);
	}
	
	/**
	 * The icon and label are found in the constructor, so these setters work right after creation.
	 */
	public void setImageResource(int resid) {
		icon.setImageResource(resid);
	}
	
	public void setText(int resid) {
		label.setText(resid);
	}
	
	public void setText(CharSequence cs) {
		label.setText(cs);
	}
	
	public void setTextColor(int color) {
		label.setTextColor(color);
	}
}
