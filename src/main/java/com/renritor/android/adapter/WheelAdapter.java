/*
 * Supplies string labels to a wheel picker from the kankan wheel library: each item uses the
 * wheelitem layout, and the label is written into its tempName text view. Item count and text both
 * come straight from the given array.
 */
package com.renritor.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renritor.android.R;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelAdapter extends AbstractWheelTextAdapter {
	public String[] name;  
	
	public WheelAdapter(Context context, String[] name) {
		// NO_RESOURCE means no separate text-only layout; the text view is then chosen by
		// setItemTextResource below.
		super(context, R.layout.wheelitem, NO_RESOURCE);
		this.name = name;
		setItemTextResource(R.id.tempName);
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Delegates to the base class, which inflates or reuses the view and sets its text from
		// getItemText.
		View view = super.getItem(index, cachedView, parent);
		return view;
	}
	@Override
	public int getItemsCount() {
		// The array must not be null; its length is the number of wheel items.
		return name.length;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		return name[index];
	}
}
