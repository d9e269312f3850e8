// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib).
// A content view above a menu (left or right) and a secondary menu (right); showing a menu slides the content
// aside, showContent slides it back. A horizontal swipe opens or closes a menu when sliding is enabled.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout menuFrame, secondaryFrame, contentFrame;
	private View secondaryMenu;
	private int mode = LEFT;
	private int behindWidth;
	private boolean slidingEnabled = true;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	/** 0 content, 1 menu, 2 secondary menu */
	private int showing;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;
	private float downX, downY;

	public SlidingMenu(Context context) {
		super(context);
		menuFrame = new FrameLayout(context);
		secondaryFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		slideTo(0);
	}

	/**
	 * slideStyle is ignored, and the child of the activity's content view is always the view moved
	 * into this menu, as the library does for SLIDING_CONTENT; for SLIDING_WINDOW the library
	 * takes the window's decor view instead.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		View above = parent.getChildAt(0);
		parent.removeView(above);
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContent(above);
	}

	public void setContent(int res) {
		setContent(LayoutInflater.from(getContext()).inflate(res, contentFrame, false));
	}

	public void setContent(View view) {
		contentFrame.removeAllViews();
		contentFrame.addView(view);
	}

	public void setMenu(int res) {
		menuFrame.removeAllViews();
		menuFrame.addView(LayoutInflater.from(getContext()).inflate(res, menuFrame, false));
	}

	public void setSecondaryMenu(int res) {
		secondaryFrame.removeAllViews();
		secondaryMenu = LayoutInflater.from(getContext()).inflate(res, secondaryFrame, false);
		secondaryFrame.addView(secondaryMenu);
	}

	public View getSecondaryMenu() {
		return secondaryMenu;
	}

	public void setSecondaryShadowDrawable(int res) {
		secondaryFrame.setBackgroundResource(res);
	}

	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		requestLayout();
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/**
	 * Empty here, so the touch mode for the menu behind has no effect; in the library this sets
	 * where touches on the menu can drag it.
	 */
	public void setTouchModeBehind(int touchMode) {
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return showing != 0;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == 2;
	}

	public void showMenu() {
		slideTo(1);
	}

	/**
	 * animate is ignored and neither overload animates, so the content jumps aside at once, while
	 * the library slides it and skips the animation only when false is passed.
	 */
	public void showMenu(boolean animate) {
		slideTo(1);
	}

	public void showSecondaryMenu() {
		slideTo(mode == LEFT_RIGHT ? 2 : 1);
	}

	public void showContent() {
		slideTo(0);
	}

	private int menuWidth() {
		return behindWidth > 0 ? behindWidth : getWidth() * 4 / 5;
	}

	private void slideTo(int target) {
		int old = showing;
		showing = target;
		boolean menuOnRight = mode == RIGHT;
		menuFrame.setVisibility(target == 1 ? VISIBLE : INVISIBLE);
		secondaryFrame.setVisibility(target == 2 ? VISIBLE : INVISIBLE);
		contentFrame.setTranslationX(target == 0 ? 0 : (target == 2 || menuOnRight ? -menuWidth() : menuWidth()));
		if (old != target) {
			if (target != 0 && openedListener != null) {
				openedListener.onOpened();
			} else if (target == 0 && closedListener != null) {
				closedListener.onClosed();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = behindWidth > 0 ? behindWidth : MeasureSpec.getSize(widthMeasureSpec) * 4 / 5;
		LayoutParams menuParams = (LayoutParams) menuFrame.getLayoutParams();
		menuParams.width = width;
		menuParams.addRule(ALIGN_PARENT_RIGHT, mode == RIGHT ? TRUE : 0);
		menuParams.addRule(ALIGN_PARENT_LEFT, mode == RIGHT ? 0 : TRUE);
		LayoutParams secondaryParams = (LayoutParams) secondaryFrame.getLayoutParams();
		secondaryParams.width = width;
		secondaryParams.addRule(ALIGN_PARENT_RIGHT);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (showing != 0) {
			slideTo(showing);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!slidingEnabled) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// a touch on the content while a menu shows closes it
			return showing != 0 && onContent(event.getX());
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			return Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(event.getY() - downY)
					&& (showing != 0 || touchModeAbove == TOUCHMODE_FULLSCREEN || nearEdge(downX));
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!slidingEnabled) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				showContent();
			} else if (showing != 0) {
				if ((showing == 1 && mode != RIGHT) ? dx < 0 : dx > 0) {
					showContent();
				}
			} else if (dx > 0 && mode != RIGHT) {
				showMenu();
			} else if (dx < 0 && mode != LEFT) {
				showSecondaryMenu();
			}
		}
		return true;
	}

	private boolean onContent(float x) {
		float left = contentFrame.getTranslationX();
		return x >= left && x <= left + getWidth();
	}

	private boolean nearEdge(float x) {
		int margin = getWidth() / 10;
		return x < margin || x > getWidth() - margin;
	}
}
