/*
 * Checks touches on finger-up only. Guests get the join dialog and users without anhao enabled get
 * the anhao dialog, and both cases consume the event. Other events, and allowed users, return
 * false so the view handles the touch normally.
 */
package com.renritor.android.activity;

import android.view.MotionEvent;
import android.view.View;

import com.renritor.android.data.Account;

class CommentTouchListener implements View.OnTouchListener {
	final DiscussDetailActivity activity;

	CommentTouchListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		}
		if (!Account.get().isLogined()) {
			activity.showJoinDialog();
			return true;
		}
		if (!activity.anhaoEnabled) {
			activity.showAnhaoDialog();
			return true;
		}
		return false;
	}
}
