/*
 * Builds a bar holding a message and an optional action label, attaches it at the bottom of the
 * nearest FrameLayout above the given view, and removes it after a delay. make creates it,
 * setAction shows the action and stores the listener, and show adds the bar and posts the object
 * itself as the timer callback. run and dismiss take the bar down, and a click on the action
 * reaches the listener with the id given to make.
 */
package com.renritor.android.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部提示条，可带一个操作
 */
public class ActionSnackbar implements View.OnClickListener, Runnable {

	/**
	 * Milliseconds passed to postDelayed by show: 2000 keeps the bar up for two seconds unless it
	 * is dismissed sooner.
	 */
	public static final int LENGTH_SHORT = 2000;

	/**
	 * Found once in the constructor; when it is null, show does nothing.
	 */
	private final ViewGroup parent;
	private final LinearLayout barView;
	private final TextView actionView;
	private final int duration;
	/**
	 * Not read here except to hand back unchanged in onSnakBarClick, so one listener can tell
	 * several bars apart.
	 */
	private final int id;
	private SnackBarListener listener;

	private ActionSnackbar(View view, String text, int duration, int id) {
		this.parent = findParent(view);
		this.duration = duration;
		this.id = id;
		barView = new LinearLayout(view.getContext());
		barView.setBackgroundColor(0xee323232);
		barView.setGravity(Gravity.CENTER_VERTICAL);
		barView.setPadding(30, 24, 30, 24);
		TextView textView = new TextView(view.getContext());
		textView.setTextColor(0xffffffff);
		textView.setText(text);
		// Width 0 with weight 1 lets the message take all the space left over by the action label.
		barView.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		actionView = new TextView(view.getContext());
		actionView.setTextColor(0xffff9800);
		// Hidden until setAction is called, so a bar with no action shows only the message.
		actionView.setVisibility(View.GONE);
		actionView.setOnClickListener(this);
		barView.addView(actionView);
	}

	public static ActionSnackbar make(View view, String text, int duration, int id) {
		return new ActionSnackbar(view, text, duration, id);
	}

	/**
	 * Walks up from the view and returns the first FrameLayout. Failing that it returns the last
	 * ViewGroup seen, which is the topmost one, or null when the chain holds no ViewGroup.
	 */
	private static ViewGroup findParent(View view) {
		ViewGroup fallback = null;
		while (view != null) {
			if (view instanceof FrameLayout) {
				return (ViewGroup) view;
			}
			if (view instanceof ViewGroup) {
				fallback = (ViewGroup) view;
			}
			// The root's parent is a ViewParent that is not a View, so this ends the walk.
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return fallback;
	}

	public ActionSnackbar setAction(String text, SnackBarListener l) {
		actionView.setText(text);
		actionView.setVisibility(View.VISIBLE);
		listener = l;
		return this;
	}

	public void show() {
		if (parent == null) {
			return;
		}
		if (parent instanceof FrameLayout) {
			parent.addView(barView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		} else {
			parent.addView(barView);
		}
		// The bar object is itself the callback, so dismiss can cancel exactly this post with
		// removeCallbacks(this).
		barView.postDelayed(this, duration);
	}

	public void dismiss() {
		// Cancels the pending timer first, so a manual dismiss is not followed by a second run.
		// Calling it again is harmless because the parent check skips the removal.
		barView.removeCallbacks(this);
		if (barView.getParent() != null) {
			((ViewGroup) barView.getParent()).removeView(barView);
		}
	}

	@Override
	public void run() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onSnakBarClick(this, id);
		}
	}
}
