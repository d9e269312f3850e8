/*
 * Hosts ExplorerHomeFragment under a title bar and shows short hint popups on request. The tab to
 * select comes from the "tab_key" extra on first creation and from the saved state afterwards.
 * startActivity subtracts one from its index, so index 1 selects tab 0. Hints show in a full-width
 * PopupWindow posted on mHandler, and any touch dismisses the current hint; Umeng analytics is
 * told about resume and pause.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.IShowHint;
import com.renritor.android.fragment.ExplorerHomeFragment;
import com.renritor.android.ui.TitleView;
import com.umeng.analytics.MobclickAgent;

public class ExplorerHomeAcitvity extends BaseFragmentActivity implements IShowHint {

	public static void startActivity(Activity context, int index) {
		Intent intent = new Intent(context, ExplorerHomeAcitvity.class);
		intent.putExtra("tab_key", index - 1);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	private ExplorerHomeFragment homeFragment;

	protected Handler mHandler = new Handler();

	TitleView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.explorer_home_v2);
		TitleView titleView = (TitleView) findViewById(R.id.title_view);
		titleView.hideRight();
		titleView.setTitle(R.string.explorer_home_title);
		int selectIndex;
		if (savedInstanceState == null) {
			selectIndex = getIntent().getIntExtra("tab_key", 0);

		} else {
			// getInt returns 0 when no "tab_key" was saved, so the first tab is selected in that
			// case.
			selectIndex = savedInstanceState.getInt("tab_key");
		}
		if (homeFragment == null) {
			homeFragment = new ExplorerHomeFragment();
		}
		// The fragment actually used is the one newInstance builds with selectIndex; replace swaps
		// it into main_container.
		homeFragment = ExplorerHomeFragment.newInstance(selectIndex);

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_container,
						homeFragment).commit();
		// The popup has to exist before showHint, which does nothing while hintPopup is null.
		initHintView();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Assigns the field; onCreate used only a local variable of the same name.
		titleView = (TitleView) findViewById(R.id.title_view);
	}

	TextView hintView2;

	PopupWindow hintPopup;

	private void initHintView() {
		hintView2 = new TextView(this);
		hintView2.setBackgroundResource(R.drawable.hint_bg);
		hintView2.setTextColor(Color.WHITE);
		hintView2.setTextSize(16);
		hintView2.setGravity(Gravity.CENTER);
		hintPopup = new PopupWindow(hintView2, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		hintPopup.setAnimationStyle(R.style.Animations_PopUpMenu_Center);
	}

	@Override
	public void showHint(String text, String type) {

	}

	@Override
	public void showHint(String text) {
		// Dismisses any visible hint, then posts the new one with zero delay.
		dissmissHint();
		showHint(text, 0);

	}

	@Override
	public void showHint(String text, int delay) {
		// Showing is deferred to ExplorerShowPopupRunnable on mHandler after delay milliseconds,
		// so the caller never touches the popup directly.
		if (hintPopup != null) {
			mHandler.postDelayed(new ExplorerShowPopupRunnable(this, text),
					delay);
		}

	}

	@Override
	public void dissmissHint() {
		// The isShowing check and the try block let this be called when no hint is up, or while
		// the window is going away.
		if (hintPopup != null && hintPopup.isShowing()) {
			try {
				hintPopup.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch anywhere in the window closes the hint before normal dispatch.
		dissmissHint();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onResume() {

		super.onResume();
		// Umeng session tracking needs the onResume and onPause calls paired on every visible
		// period.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
