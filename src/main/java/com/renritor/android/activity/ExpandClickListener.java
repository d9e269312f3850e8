/*
 * Toggles one expandable child view in ChannelsManagerActivity. A click collapses a visible child
 * or expands a hidden one, and records the new hidden state at its position.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.view.ExpandCollapseAnimation;

class ExpandClickListener implements View.OnClickListener {
	final ChannelsManagerActivity activity;
	final View expandableChild;
	final int position;

	ExpandClickListener(ChannelsManagerActivity activity, View expandableChild, int position) {
		this.activity = activity;
		this.expandableChild = expandableChild;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Any visibility other than VISIBLE, INVISIBLE included, counts as collapsed, so the click
		// expands it.
		boolean collapse = expandableChild.getVisibility() == View.VISIBLE;
		activity.hiddenPositions.set(position, collapse);
		activity.animateExpand(expandableChild,
				collapse ? ExpandCollapseAnimation.COLLAPSE : ExpandCollapseAnimation.EXPAND);
	}
}
