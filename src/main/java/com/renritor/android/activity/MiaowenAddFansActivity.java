/*
 * Shows two article lists in one container and switches between them through the tab view. Each
 * fragment is created on first use and only hidden or shown afterwards. onCreate reads the menu
 * data passed by startActivity, sets the title and opens tab 1. setCheckedItem holds the selected
 * tab and builds one transaction per change, while page actions arriving through addJSAction
 * become handler messages.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.WebActivity;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.fragment.MySharedArticleFragment;
import com.renritor.android.fragment.WeishangArticleFragment;
import com.renritor.android.ui.MiaowenAddFansView;
import com.renritor.android.view.MyWebView;

import org.json.JSONObject;

public class MiaowenAddFansActivity extends WebActivity implements View.OnClickListener {

	private MiaowenAddFansView tabView;

	TextView titleText;

	WeishangMenuData menuData;

	private ImageView closeButton;

	FrameLayout fragmentContainer;

	private FragmentManager fragmentManager;

	private MySharedArticleFragment sharedArticleFragment;

	private WeishangArticleFragment articleFragment;

	/**
	 * -1 matches no tab, so the first setCheckedItem call always runs its transaction.
	 */
	private int checkedItem = -1;

	MyWebView webView;

	ImageView shareImage;

	public static void startActivity(Activity context, WeishangMenuData data) {
		Intent intent = new Intent(context, MiaowenAddFansActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		intent.putExtra("datas", bundle);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_normal);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weishang_miaowendata_layout);

		Bundle bundle = getIntent().getBundleExtra("datas");

		if (null != bundle) {
			menuData = (WeishangMenuData) bundle.getSerializable("data");
		}

		closeButton = (ImageView) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.weixin_title_text);
		webView = (MyWebView) findViewById(R.id.web_content_container);
		tabView = (MiaowenAddFansView) findViewById(R.id.weixin_title_tabs);

		shareImage = (ImageView) findViewById(R.id.shareImage);
		fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);

		// 获取一个Fragment管理器
		fragmentManager = getSupportFragmentManager();

		// The bridge object is passed to the web view here; this class loads no URL itself.
		webView.initSettings(new WebActivity.qgzsAndroidClass(this));

		titleText.setText(menuData.title);

		/** 初始化界面 */
		switchTab(1);

		tabView.setTabOnclickListener(new MiaowenAddFansTabListener(this));
		closeButton.setOnClickListener(this);
	}

	/**
	 * Created at construction; receives message 0 from openPage actions.
	 */
	private Handler addFansHandler = new MiaowenAddFansHandler(this);

	@Override
	public void addJSAction(JSONObject action) {
		String type = action.optString("type");
		int id = action.optInt("id");
		String imageUrl = action.optString("img");

		if (type.equals("openPage")) {

			Message msg = new Message();
			msg.arg1 = id;
			msg.obj = imageUrl;
			msg.what = 0;
			addFansHandler.sendMessage(msg);
		}
	}

	@Override
	public WebView getWebView() {
		return null;
	}

	/**
	 * Only 1 and 2 are forwarded; any other value is ignored and the current tab stays.
	 */
	void switchTab(int tab) {
		switch (tab) {
			case 1:
				setCheckedItem(1);
				break;
			case 2:
				setCheckedItem(2);
				break;
		}
	}

	public void setCheckedItem(int checkedItem) {
		// Choosing the tab already shown does nothing. Otherwise each existing fragment is hidden,
		// then the chosen one is added on first use or shown again. For example, the sequence 1,
		// 2, 1 adds the article fragment, adds the shared fragment, then shows the article
		// fragment; a later 2 calls refreshArticle before showing.
		if (checkedItem != this.checkedItem) {
			this.checkedItem = checkedItem;

			FragmentTransaction transaction = fragmentManager.beginTransaction();

			hideFragments(transaction);

			switch (checkedItem) {
				case 1:
					if (null == articleFragment) {
						articleFragment = WeishangArticleFragment.newInstanse("1");
						transaction.add(R.id.fragmentContainer, articleFragment);
					} else {
						transaction.show(articleFragment);
					}
					break;
				case 2:
					if (null == sharedArticleFragment) {
						sharedArticleFragment = MySharedArticleFragment.newInstance();
						transaction.add(R.id.fragmentContainer, sharedArticleFragment);
					} else {

						sharedArticleFragment.refreshArticle();
						transaction.show(sharedArticleFragment);
					}
					break;
			}

			// This commit does not throw if the activity's state was already saved, but the change
			// may then be lost on restore.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * A null fragment has not been added yet, so there is nothing to hide.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (null != articleFragment) {
			transaction.hide(articleFragment);
		}

		if (null != sharedArticleFragment) {
			transaction.hide(sharedArticleFragment);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_normal, R.anim.activity_push_right_out);
	}
}
