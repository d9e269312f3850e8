/*
 * Highlights one of three section markers (top, middle, bottom) on the filter screen when the
 * list's scroll state changes, based on where the header, edit and grid layouts sit on screen.
 * Each branch clears the selected state first, so only one marker is shown as selected.
 */
package com.renritor.android.activity;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import com.renritor.android.R;

class FilterScrollListener implements AbsListView.OnScrollListener{

	final FilterActivity activity;

	FilterScrollListener(FilterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Positions are checked only when the scroll state changes, not on every scroll frame.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){

	}

	@Override
	public void onScrollStateChanged(
			AbsListView view, int scrollState) {
		// 获取手机的屏幕高度
		WindowManager manager = (WindowManager) activity.getSystemService(
				activity.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
		// 获取View当前可视的屏幕部分
		Rect rect = new Rect();
		View decorView = activity.getWindow().getDecorView();
		decorView.getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame is the status bar height when one is shown; it turns the
		// grid's screen Y into a Y below the status bar.
		int statusBarShow = rect.top;
		// 获取各栏目的Y坐标
		int[] locLayout = new int[2];
		activity.headerLayout.getLocationOnScreen(locLayout);
		// The header is measured in screen coordinates, the edit layout in window coordinates.
		int in = locLayout[1];
		activity.editLayout.getLocationInWindow(locLayout);
		int locInWindow = locLayout[1];
		activity.gridLayout.getLocationOnScreen(locLayout);
		int subtitleLoc = locLayout[1] - statusBarShow;
		// True while the grid's top is still in the lower half; on a 1920 px screen it holds when
		// subtitleLoc exceeds 960.
		boolean isHalfUp = screenHeight / 2 < subtitleLoc ;
		// 切换不同的标题符号
		if(in > 0 && locInWindow > screenHeight / 3){
			activity.clearSelectedState();
			activity.topSelectedIcon.setVisibility(View.VISIBLE);
			activity.topNormalIcon.setVisibility(View.GONE);
			activity.topText.setTextColor(activity.getResources().getColor(
					R.color.app_color));
		}else if((!isHalfUp && subtitleLoc > 0) || (locInWindow < 0 && subtitleLoc < 0)) {
			// Bottom is chosen when the grid's top has risen into the upper half but is still on
			// screen, or when both the edit and grid layouts have scrolled above the top.
			activity.clearSelectedState();
			activity.bottomSelectedIcon.setVisibility(View.VISIBLE);
			activity.bottomNormalIcon.setVisibility(View.GONE);
			activity.bottomText.setTextColor(activity.getResources().getColor(
					R.color.app_color));
		}else if(locInWindow >= 0 && locInWindow < screenHeight / 3 ||
				locInWindow < 0) {
			// Middle covers the edit layout sitting in the first third or above the top; if no
			// branch matches, the markers keep their current state.
			activity.clearSelectedState();
			activity.middleSelectedIcon.setVisibility(View.VISIBLE);
			activity.middleNormalIcon.setVisibility(View.GONE);
			activity.middleText.setTextColor(activity.getResources().getColor(
					R.color.app_color));
		}
	}

}
