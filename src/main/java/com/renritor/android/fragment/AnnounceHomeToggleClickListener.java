/*
 * Handles a tap that expands or collapses one row's detail view in AnnounceHomeFragment. The
 * fragment's expandedPosition and expandedView track the single open row, with -1 and null meaning
 * none is open. Opening a row first animates the previously open row with the same flag a visible
 * view gets.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class AnnounceHomeToggleClickListener implements View.OnClickListener {
	final AnnounceHomeFragment fragment;
	final View view;
	final int position;

	AnnounceHomeToggleClickListener(AnnounceHomeFragment fragment,
			View view, int position) {
		this.fragment = fragment;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A tap during a running animation is not acted on now. It is handed to an
		// AnimationEndClickListener built from this listener and the tapped view, and no state
		// changes.
		Animation a = view.getAnimation();
		if (a != null && a.hasStarted() && !a.hasEnded()) {
			a.setAnimationListener(new AnimationEndClickListener(this,
					v));
			return;
		}

		view.setAnimation(null);
		// expanded is 1 when the view is currently visible and 0 otherwise; that flag is passed
		// unchanged to animateExpand at the end.
		int expanded = view.getVisibility() == View.VISIBLE ? 1 : 0;

		if (expanded == 0) {
			if (fragment.expandedPosition != -1
					&& fragment.expandedPosition != position
					&& fragment.expandedView != null) {
				fragment.animateExpand(fragment.expandedView, 1);
			}
			fragment.expandedPosition = position;
			fragment.expandedView = view;
		} else if (fragment.expandedPosition == position) {
			fragment.expandedPosition = -1;
			fragment.expandedView = null;
		}

		fragment.animateExpand(view, expanded);
	}

}
