/*
 * Shows a titled page with a pull-to-refresh web view that loads the URL passed in, plus a tab
 * strip. Tab 0 shows the web view. Tabs 1 and 2 hide it and show a fragment in the container.
 * Fragments are created on first selection, then hidden and shown rather than replaced, so each
 * keeps its state, and checkedItem remembers which is current.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmelin.android.DOW;

import com.renritor.android.R;
import com.renritor.android.app.WebActivity;
import com.renritor.android.fragment.IntegralWallFragment;
import com.renritor.android.fragment.RedPaperFragment;
import com.renritor.android.ui.GetHPView;
import com.renritor.android.view.MyWebView;

import org.json.JSONObject;

public class GetHPActivity extends WebActivity implements View.OnClickListener {

	private FragmentManager fragmentManager;
	/**
	 * -1 means no fragment tab has been chosen yet, so the first setCheckedItem(1) or (2) always
	 * passes the early return.
	 */
	private int checkedItem = -1;
	private RedPaperFragment redPaperFragment;
	private IntegralWallFragment integralWallFragment;
	private GetHPView hpView;
	private ImageView backButton;
	private TextView titleText;
	private String title;
	String url;
	MyWebView webView;
	FrameLayout container;
	public static void startActivity(Activity activity,String title,String url){
		Intent intent=new Intent(activity, GetHPActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in, R.anim.stable);
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_get_hongbao);
		DOW.getInstance(this).init();
		fragmentManager = getSupportFragmentManager();
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		url=intent.getStringExtra("url");
		webView = (MyWebView) findViewById(R.id.wv_get_hongbao);
		webView.initSettings(new qgzsAndroidClass());
		container = (FrameLayout) findViewById(R.id.container);
		backButton = (ImageView) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_context);
		hpView = (GetHPView) findViewById(R.id.getMessage);
		titleText.setText(title);
		// The initial views match tab 0: web view visible, container gone.
		webView.setVisibility(View.VISIBLE);
		webView.getRefreshableView().setVisibility(View.VISIBLE);
		webView.getRefreshableView().loadUrl(url);
		container.setVisibility(View.GONE);
		hpView.setTabOnclickListener(new GetHPView.TabOnclickListener() {
			@Override
			public void onNewIndex(int checkedId) {
				selectTab(checkedId);
			}
		});
		backButton.setOnClickListener(this);
	}

	/**
	 * Index 0 only toggles visibility and leaves checkedItem alone. Trace 1 → 0 → 1: the second
	 * setCheckedItem(1) returns early, but the red-paper fragment was never hidden, so it
	 * reappears as the container becomes visible.
	 */
	private void selectTab(int index) {
		container.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
		webView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		switch (index) {
		case 1:
			setCheckedItem(1);
			break;
		case 2:
			setCheckedItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * A repeat of the current item does nothing. Otherwise every existing fragment is hidden, then
	 * the chosen one is added or shown in the same transaction. Example: choosing 2 then 1 adds
	 * the integral-wall fragment, then hides it and adds the red-paper fragment. Items other than
	 * 1 or 2 hide everything and set checkedItem anyway.
	 */
	public void setCheckedItem(int item) {

		if (item == checkedItem)
			return;

		checkedItem = item;

		FragmentTransaction trans = fragmentManager.beginTransaction();

		hideFragments(trans);

		switch (item) {

		case 1:
			if (redPaperFragment == null) {
				redPaperFragment = new RedPaperFragment();
				trans.add(R.id.container, redPaperFragment);
			} else {
				trans.show(redPaperFragment);
			}
			break;
		case 2:
			if (integralWallFragment == null) {
				integralWallFragment = new IntegralWallFragment();
				trans.add(R.id.container,integralWallFragment);
			} else {
				trans.show(integralWallFragment);
			}
			break;

		default:
			break;
		}

		// Allows the commit after state save without throwing.
		trans.commitAllowingStateLoss();
	}

	/**
	 * Only fragments already created are hidden; a null one has never been added.
	 */
	private void hideFragments(FragmentTransaction trans) {
		if (redPaperFragment != null) {
			trans.hide(redPaperFragment);
		}
		if (integralWallFragment != null) {
			trans.hide(integralWallFragment);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		default:
			break;
		}
	}
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.remain_out_right, R.anim.out);
	}
	@Override
	public void addJSAction(JSONObject object) {
		
	}

	@Override
	public WebView getWebView() {
		// Returns the inner WebView held by MyWebView rather than the wrapper, so callers get the
		// view that actually loaded the URL.
		return webView.getRefreshableView();
	}
}
