/*
 * Settings row that joins a text label and a Switch taken from its inflated XML children. It
 * registers itself on the Switch and passes each checked change on, with itself as the source, to
 * one optional listener.
 */
package com.renritor.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.view.Switch;

/**
 * 此Class只是一个将Switch与TextView封装在一起的ViewGroup,以便调用
 * 
 */
public class SwitchSettingItemView extends LinearLayout implements
		OnCheckedChangeListener {

	private TextView textView;
	private Switch sw;

	/**
	 * Only one listener is held. Setting a new one replaces the old, and null stops the relay.
	 */
	private OnSwitchCheckChangedListener checkChangedListener;

	public SwitchSettingItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SwitchSettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchSettingItemView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// R.id.setting and R.id.setting_switch must exist among this view's XML children. Every
		// setter below uses these fields without null checks, so calling one before inflation
		// finishes throws NullPointerException.
		textView = (TextView) this.findViewById(R.id.setting);
		sw = (Switch) this.findViewById(R.id.setting_switch);
		sw.setOnCheckedChangeListener(this);
	}

	public void setText(int id) {
		textView.setText(id);
	}

	public void setText(CharSequence s) {
		textView.setText(s);
	}

	public void setChecked(boolean flag) {
		sw.setChecked(flag);
	}

	public void setAccessory(int id) {
		// The drawable goes to the left of the text; 0 removes it.
		textView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
	}

	public void setOnSwitchCheckChangedListener(
			OnSwitchCheckChangedListener listener) {
		checkChangedListener = listener;
	}

	public TextView getTextView() {
		return textView;
	}

	public Switch getSwitchButton() {
		return sw;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// With no listener set, changes are dropped.
		if (checkChangedListener != null)
			checkChangedListener.onCheckedChanged(this, isChecked);
	}

	public interface OnSwitchCheckChangedListener {
		public void onCheckedChanged(SwitchSettingItemView view, boolean isChecked);
	}
}
